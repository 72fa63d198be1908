/*
 * Collects unrelated static helpers used across the app: input checks built on whole-string
 * regular expressions, and string encoders (MD5 hex, Base64, URL encoding, byte-order-mark
 * stripping, key-sorted concatenation). It also has layout helpers that size a ListView or
 * GridView to fit its items, JSON array sorting, weekday and date text, and keyboard and hint
 * handling for input fields. The methods keep no state between calls. The only shared state is the
 * public static fields, and CACHE_PATH is fixed once, when the class is first loaded.
 */
package com.zenraro.app.profile;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.Utils;
import com.socks.library.KLog;
import com.zenraro.app.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class UProfile {

    /**
     * Public mutable counter that starts at 0; no method in this class reads or writes it after
     * initialization.
     */
    public static int Login = 0;
    /**
     * Thirteen cover image resource ids, so valid indexes run from 0 to 12; an index derived from
     * other data must be kept in that range, for example with id % comp_cover_ids.length.
     */
    public static int[] comp_cover_ids = new int[]{
            R.mipmap.icon_comp_cover_0,
            R.mipmap.icon_comp_cover_1,
            R.mipmap.icon_comp_cover_2,
            R.mipmap.icon_comp_cover_3,
            R.mipmap.icon_comp_cover_4,
            R.mipmap.icon_comp_cover_5,
            R.mipmap.icon_comp_cover_6,
            R.mipmap.icon_comp_cover_7,
            R.mipmap.icon_comp_cover_8,
            R.mipmap.icon_comp_cover_9,
            R.mipmap.icon_comp_cover_10,
            R.mipmap.icon_comp_cover_11,
            R.mipmap.icon_comp_cover_12
    };

    //1 MD5加密并返回32位小写十六进制字符串
    public static String md5OK(String pwd) {
        // 用于加密的字符
        char md5String[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };

        // pwd must be non-null, or getBytes throws before the try can return anything.
        try {
            // 使用平台默认的字符集将此 String 编码为 byte序列，并将结果存储到一个新的 byte数组中
            byte[] btInput = pwd.getBytes();
            // 信息摘要是安全的单向哈希函数，它接收任意大小的数据，并输出固定长度的哈希值。
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // MessageDigest对象通过使用 update方法处理数据， 使用指定的byte数组更新摘要
            mdInst.update(btInput);
            // 摘要更新之后，通过调用digest（）执行哈希计算，获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            // j用于循环计数
            int j = md.length;
            // Each digest byte becomes two hex characters, so MD5's 16 bytes give a 32-character
            // string.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, but & 0xf keeps only the high
                // nibble: -93 (0xA3) gives 0xA, so 'a', and the next line gives 3, so '3'.
                str[k++] = md5String[byte0 >>> 4 & 0xf];
                str[k++] = md5String[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
            // Reached only if the runtime has no MD5 provider; callers then get an empty string
            // instead of an exception.
            return "";
        }
    }

    // 2 Mobile
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        // matches() needs the whole string to fit: 11 digits, the first is 1 and the second is 3
        // to 9. "13812345678" passes, while "12812345678" and "+8613812345678" fail.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(mobile);

        return m.matches();
    }

    // 3 Username
    public static boolean username(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }

        // The * alone would accept "", but the isEmpty check has already returned false for that.
        // In effect the name needs one or more ideographs in U+4E00–U+9FA5, ASCII letters, digits
        // or underscores; spaces and hyphens fail.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5a-zA-Z0-9_]*$");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    //4.1 校验城市名
    public static boolean livecity(String cityname) {
        if (TextUtils.isEmpty(cityname)) {
            return false;
        }

        // Only ideographs in U+4E00–U+9FA5 pass; any Latin letter, digit, space or punctuation
        // makes the match fail.
        Pattern p = Pattern.compile("^([\u4E00-\u9FA5]*$)");
        Matcher m = p.matcher(cityname);
        return m.matches();
    }

    // 4
    public static boolean email(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        Pattern p = Pattern.compile("^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    // 10
    public static String killBom(String str) {

        // Expects a non-null string. Only one leading mark is removed, so a string that starts
        // with two keeps the second.
        char ch = str.isEmpty() ? 0 : str.charAt(0);

        // 65279 = '\ufeff' (BOM); an empty string has none
        if (ch == 65279) {
            str = str.substring(1);
        }

        return str;
    }

    //Base64
    public static String getBase64(String url) {
        String s = "";
        try {
            // UTF-8 on both sides, and NO_WRAP keeps the result on one line with no trailing
            // newline, so "ab" gives "YWI=". Null input and an encoding failure both return the
            // empty string s.
            if (url != null)
                return new String(Base64.encode(url.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            else
                return s;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }

    }

    // 1 matching
    public static String matching(String text, String str) {
        // Plain concatenation; a null argument shows up as the text "null".
        return text + str;
    }

    // 2 matching
    public static String matching(Map<String, String> map) {
        // 按键名升序拼接 key + value
        Map<String, String> map1 = new TreeMap<String, String>(map);
        // The TreeMap orders keys in natural String order, so {b=2, a=1} yields "a1b2". Keys and
        // values must be non-null, since toString() is called on each and a naturally ordered
        // TreeMap rejects null keys.
        String str = "";
        for (Map.Entry<String, String> entry : map1.entrySet()) {
            str = str + entry.getKey().toString() + entry.getValue().toString();
        }
        // Every call prints the joined string to standard output.
        System.out.println("matching:"+str);
        return str;
    }

    // 3
    public static String toURLEncoded(String text) {
        // Null and "" return "" early, and any exception below also returns "", so callers cannot
        // tell a failure from empty input. URLEncoder uses form encoding: "a b&c" becomes
        // "a+b%26c".
        if (text == null || text.equals("")) {
            return "";
        }
        try {
            String str = new String(text.getBytes(), "UTF-8");

            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception e) {
            return "";
        }
    }

    //4 ListView
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();

        // A ListView with no adapter keeps its current height.
        if (listAdapter == null) {

            return;

        }

        int totalHeight = 0;

        // Each item view is built fresh (convertView null) and measured without constraints, so
        // the work grows with item count and no parent width limits the measured heights.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {

            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高

            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // 统计所有子项的总高度

            totalHeight += listItem.getMeasuredHeight();

        }


        // getLayoutParams() must return non-null, so the ListView needs layout params before this
        // runs.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // listView.getDividerHeight()获取子项间分隔符占用的高度

        // params.height最后得到整个ListView完整显示需要的高度

        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // The new height adds one divider between each pair of items: 3 items of 100 px with a 2
        // px divider give 300 + 2 × 2 = 304.
        listView.setLayoutParams(params);

    }

    // 5
    public static void setGridViewHeightBasedOnChildren(GridView gridview) {
        // 获取GridView对应的Adapter

        ListAdapter listAdapter = gridview.getAdapter();

        // A GridView with no adapter keeps its current height.
        if (listAdapter == null) {

            return;

        }

        int totalHeight = 0;

        // Only the first item is measured, and its height is multiplied by a row count chosen from
        // the item count: up to 4 items gives 1, 5 to 8 gives 2, and anything above 8 gives 3
        // however many items there are.
        if(listAdapter.getCount()<=4){
            View listItem = listAdapter.getView(0, null, gridview);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }else if(listAdapter.getCount()<=8){
            View listItem = listAdapter.getView(0, null, gridview);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 统计所有子项的总高度
            totalHeight =totalHeight + listItem.getMeasuredHeight()*2;
        } else {
            View listItem = listAdapter.getView(0, null, gridview);
            // 计算子项View 的宽高
            listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // 统计所有子项的总高度
            totalHeight =totalHeight + listItem.getMeasuredHeight()*3;
        }

        KLog.e("totalHeight:"+totalHeight);

        ViewGroup.LayoutParams params = gridview.getLayoutParams();

        // Adds count − 1 pixels to the row total: 6 items with a 120 px first item give 240 + 5 =
        // 245.
        params.height = totalHeight + (listAdapter.getCount() - 1);

        gridview.setLayoutParams(params);

    }

    //6
    public static boolean isNullEmptyBlank(String str) {
        // A string of only spaces or tabs counts as blank because trim() strips them, so "   "
        // returns true.
        return (str == null || "".equals(str) || "".equals(str.trim()));
    }

    //7 按key对应的字符串值降序排序
    public static JSONArray sortJsonArray(JSONArray _array, final String key) {
        JSONArray sortedJsonArray = new JSONArray();
        // The objects are copied into a separate list, so the sort never reorders _array itself
        // and the result comes back as a new array.
        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < _array.size(); i++) {
            jsonValues.add(_array.getJSONObject(i));
        }

        Collections.sort(jsonValues, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String valA = new String();
                String valB = new String();

                try {
                    // Values under key must be Strings, or the cast throws ClassCastException. If
                    // a read throws JSONException, the catch leaves any value not yet read as the
                    // empty string.
                    valA = (String) a.get(key);
                    valB = (String) b.get(key);
                } catch (JSONException e) {
                }
                // Comparing b to a gives descending lexicographic order, not numeric: "9" sorts
                // ahead of "10", and "a" ahead of "B".
                return valB.compareTo(valA);
            }
        });

        for (int i = 0; i < _array.size(); i++) {
            sortedJsonArray.add(jsonValues.get(i));
        }

        return sortedJsonArray;
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is currently served by the input
        // method. The hide goes ahead only if that holds and v is non-null, using v's window
        // token.
        boolean isOpen = imm.isActive();

        if (v != null && isOpen) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static String CACHE_PATH;

    static {
        // Runs once when the class loads, so the app context from Utils.getApp() must already be
        // reachable by then.
        File cache = Utils.getApp().getExternalCacheDir();
        if (cache != null) {
            CACHE_PATH = cache.getAbsolutePath();
        } else {
            // Fallback for when the app's external cache directory is null, for example when
            // shared storage is unavailable; the path is then the external storage root.
            CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    /**
     * 判断是否有SD卡.
     *
     * @return
     */
    public static boolean hasSDCard() {
        // A read-only mount reports a different state string, so this returns false for it.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    public static String weekDay() {

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is read in the default time zone. Any value not matched as Sunday to Friday
        // falls through to the final Saturday branch.
        int dayNumberOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayNumberOfWeek == Calendar.SUNDAY) {
            return "星期日";
        } else if (dayNumberOfWeek == Calendar.MONDAY) {
            return "星期一";
        } else if (dayNumberOfWeek == Calendar.TUESDAY) {
            return "星期二";
        } else if (dayNumberOfWeek == Calendar.WEDNESDAY) {
            return "星期三";
        } else if (dayNumberOfWeek == Calendar.THURSDAY) {
            return "星期四";
        } else if (dayNumberOfWeek == Calendar.FRIDAY) {
            return "星期五";
        } else return "星期六";

    }

    // 获取日期
    public static String txtDate() {
        java.util.Date d = new java.util.Date();
        // Two-digit month, a slash and a four-digit year, in the default locale and time zone; a
        // new formatter is made on every call.
        SimpleDateFormat df = new SimpleDateFormat("MM/yyyy");
        return df.format(d);
    }

    public static String txtDate2() {
        java.util.Date d = new java.util.Date();
        // Day of the month as two digits, zero-padded for days 1 to 9.
        SimpleDateFormat df = new SimpleDateFormat("dd");
        return df.format(d);
    }


    /**
     * One shared listener serves many EditTexts, keeping each field's state in that view's tag. On
     * focus the hint is saved to the tag and cleared; on blur it is restored from the tag. Attach
     * it only to EditTexts that have a hint and no other use for the tag; a null hint, a
     * non-EditText view, or a blur with no earlier focus throws.
     */
    public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            String hint;
            if (hasFocus) {
                hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            } else {
                hint = textView.getTag().toString();
                textView.setHint(hint);
            }
        }
    };
}
