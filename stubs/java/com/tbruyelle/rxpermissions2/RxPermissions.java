// Stand-in for the RxPermissions library on the real RxJava 2: requestEach emits, synchronously
// and in order, one Permission per name from the platform's current permission state; written
// from this app's callers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            // Never shows the system dialog; the library asks the user for ungranted permissions
            // first and emits after the answer.
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
            list.add(new Permission(name, granted, rationale));
        }
        return Observable.fromIterable(list);
    }
}
