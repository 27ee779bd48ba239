/*
 * Shows lottery draw results, one CaiPiaoModel.Data per row. Each row shows the drawn numbers as
 * balls, an extra number, the issue and date, the prize pool, and six pairs of counts and
 * single-prize amounts. A row opens and closes its detail section when tapped. The open or closed
 * state lives in the container view's tag and is reset to closed on every bind, so recycled rows
 * never keep another item's state. The caller owns the data list.
 */
package com.sytatec.randomnumber.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatec.randomnumber.R;
import com.zalrotia.adcommon.login.CaiPiaoModel;

import java.util.Date;
import java.util.List;

import util.AppUtils;

/**
 * 彩票
 */

public class CaiPiaoAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CaiPiaoModel.Data> data;


    public CaiPiaoAdapter(Context context, List<CaiPiaoModel.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public CaiPiaoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(
             R.layout.item_caipiao,parent,false);
        return new CaiPiaoAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // 结果
        CaiPiaoModel.Data item = data.get(position);
        // Every ball is cleared first, because a recycled holder may still show the previous
        // item's numbers. Items with five or fewer tokens therefore show empty balls rather than
        // stale ones.
        for (int i = 0; i < myHolder.numberLayout.getChildCount(); i++) {
            ((TextView) myHolder.numberLayout.getChildAt(i)).setText("");
        }
        if (item.getNumber() != null) {
            // The drawn numbers are separated by spaces. Token i goes into child i of
            // numberLayout, so that layout needs at least as many TextView children as there are
            // tokens. With five or fewer tokens the balls stay empty.
            String[] numbers = item.getNumber().split(" ");
            if (numbers != null && numbers.length > 5) {
                for (int i = 0; i < numbers.length; i++) {
                    ((TextView) myHolder.numberLayout.getChildAt(i)).setText(numbers[i]);
                }
            }
        }
        // 蓝色球
        if (item.getRefernumber() != null) {
            // This only runs when the value is non-null. With null, the view keeps whatever text
            // it had before.
            myHolder.blueText.setText(item.getRefernumber());
        }
        // 期数日期
        if (item.getIssueno() != null && item.getOpendate() != null) {
            try {
                Date date = item.getOpendate();
                // Builds the issue number, the character 期, three spaces and the date formatted by
                // AppUtils. For example, issue "101" becomes "101期   " followed by the date. If
                // formatting throws, the line is cleared.
                myHolder.countText.setText(item.getIssueno() + "期" + "   " + AppUtils.formatDate(date));
            } catch (Exception e) {
                e.printStackTrace();
                myHolder.countText.setText("");
            }
        }
        // 奖池
        if (item.getTotalmoney() != null) {
            try {
                // The pool arrives as a string. For example, "12345.6" parses to 12345.6 and is
                // then formatted by AppUtils. A non-numeric string such as "abc" throws
                // NumberFormatException, and the label is left empty.
                double totalMoney = Double.parseDouble(item.getTotalmoney());
                myHolder.totalMoneyText.setText("奖池" + AppUtils.formatNumber(totalMoney));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                myHolder.totalMoneyText.setText("");
            }
        } else {
            // A missing pool shows "-", unlike a pool that cannot be parsed, which shows empty
            // text.
            myHolder.totalMoneyText.setText("-");
        }

        // The six count fields and the six single-prize fields below are passed to
        // AppUtils.formatNumber without null checks, so their handling of missing values depends
        // on that method.
        myHolder.num1Text.setText(AppUtils.formatNumber(item.getNum1()));
        myHolder.num2Text.setText(AppUtils.formatNumber(item.getNum2()));
        myHolder.num3Text.setText(AppUtils.formatNumber(item.getNum3()));
        myHolder.num4Text.setText(AppUtils.formatNumber(item.getNum4()));
        myHolder.num5Text.setText(AppUtils.formatNumber(item.getNum5()));
        myHolder.num6Text.setText(AppUtils.formatNumber(item.getNum6()));

        myHolder.singleBonus1Text.setText(AppUtils.formatNumber(item.getSinglebonus1()));
        myHolder.singleBonus2Text.setText(AppUtils.formatNumber(item.getSinglebonus2()));
        myHolder.singleBonus3Text.setText(AppUtils.formatNumber(item.getSinglebonus3()));
        myHolder.singleBonus4Text.setText(AppUtils.formatNumber(item.getSinglebonus4()));
        myHolder.singleBonus5Text.setText(AppUtils.formatNumber(item.getSinglebonus5()));
        myHolder.singleBonus6Text.setText(AppUtils.formatNumber(item.getSinglebonus6()));
        // Tag 1 marks the row collapsed and 2 marks it expanded. Every bind starts the row
        // collapsed.
        myHolder.containerLayout.setTag(1);
        // Closing the detail section here matches the tag value of 1 set just above. The tag and
        // the visible state must stay in step, or the next tap will toggle the wrong way.
        AppUtils.collapse(myHolder.expandLayout);
        myHolder.arrowImage.setImageResource(R.drawable.open_icon2);

        // The new listener replaces the one from the previous bind. The listener keeps no state of
        // its own and reads the state from the container's tag on each tap.
        myHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was stored as an autoboxed Integer. The cast unboxes it, so == compares
                // int values and not object identity.
                if ((Integer) myHolder.containerLayout.getTag() == 1) {
                    myHolder.containerLayout.setTag(2);
                    AppUtils.expand(myHolder.expandLayout);
                    myHolder.arrowImage.setImageResource(R.drawable.flod_icon);
                } else {
                    myHolder.containerLayout.setTag(1);
                    AppUtils.collapse(myHolder.expandLayout);
                    myHolder.arrowImage.setImageResource(R.drawable.open_icon2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up all views once when the holder is created. The item_caipiao layout must contain
     * every id used below, and the child of number_ll must all be TextViews for the cast in
     * onBindViewHolder to succeed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout containerLayout;
        private final LinearLayout expandLayout;
        private final ImageView arrowImage;
        private final LinearLayout numberLayout;
        private final TextView blueText;
        private final TextView countText;
        private final TextView totalMoneyText;
        private final TextView num1Text;
        private final TextView num2Text;
        private final TextView num3Text;
        private final TextView num4Text;
        private final TextView num5Text;
        private final TextView num6Text;
        private final TextView singleBonus1Text;
        private final TextView singleBonus2Text;
        private final TextView singleBonus3Text;
        private final TextView singleBonus4Text;
        private final TextView singleBonus5Text;
        private final TextView singleBonus6Text;
        public MyViewHolder(View itemView) {
            super(itemView);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.caipiao);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.ll);
            arrowImage = (ImageView) itemView.findViewById(R.id.image);
            numberLayout = (LinearLayout) itemView.findViewById(R.id.number_ll);
            blueText = (TextView) itemView.findViewById(R.id.blue);
            countText = (TextView) itemView.findViewById(R.id.count_text);
            totalMoneyText = (TextView) itemView.findViewById(R.id.total_money);
            num1Text = (TextView) itemView.findViewById(R.id.num1);
            num2Text = (TextView) itemView.findViewById(R.id.num2);
            num3Text = (TextView) itemView.findViewById(R.id.num3);
            num4Text = (TextView) itemView.findViewById(R.id.num4);
            num5Text = (TextView) itemView.findViewById(R.id.num5);
            num6Text = (TextView) itemView.findViewById(R.id.num6);
            singleBonus1Text = (TextView) itemView.findViewById(R.id.single_bonus1);
            singleBonus2Text = (TextView) itemView.findViewById(R.id.single_bonus2);
            singleBonus3Text = (TextView) itemView.findViewById(R.id.single_bonus3);
            singleBonus4Text = (TextView) itemView.findViewById(R.id.single_bonus4);
            singleBonus5Text = (TextView) itemView.findViewById(R.id.single_bonus5);
            singleBonus6Text = (TextView) itemView.findViewById(R.id.single_bonus6);

        }
    }



}
