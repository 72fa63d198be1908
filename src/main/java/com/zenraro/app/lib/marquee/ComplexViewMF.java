/*
 * Supplies the marquee widget with its views: for each ComplexItemEntity it inflates the item
 * layout and copies the entity's title, summary and datetime into the matching TextViews.
 */
package com.zenraro.app.lib.marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.zenraro.app.R;

/**
 * Makes one marquee view per news item: title, time and summary.
 */
public class ComplexViewMF extends MarqueeFactory<View, ComplexItemEntity> {
    private LayoutInflater inflater;

    public ComplexViewMF(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View generateMarqueeItemView(ComplexItemEntity data) {
        // Each call inflates a new view with no parent and no reuse, so every data item gets a
        // view of its own.
        View view = inflater.inflate(R.layout.marquee_item_complex, null);
        ((TextView) view.findViewById(R.id.tv_marquee_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.tv_marquee_summary)).setText(data.getSummary());
        ((TextView) view.findViewById(R.id.tv_marquee_datetime)).setText(data.getDatetime());
        return view;
    }
}
