/*
 * Renders each saved account as a list row showing its user name and last update time. The row
 * layout is inflated once, and recycled views are reused through a holder stored in the view's
 * tag.
 */
package com.sp.sdk.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sp.sdk.entity.Account;

import java.util.List;

/**
 * 历史账号适配器
 */
public class LoginAccountAdapter extends ArrayAdapter<Account> {
    private Context mContext;

    public LoginAccountAdapter(Context context, List<Account> objects) {
        super(context, 0, objects);
    }

    private class ViewHolder {
        public TextView userName;
        public TextView loginTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        Account account = getItem(position);

        // Only a fresh row is inflated and looked up. A recycled row skips findViewById by reading
        // its holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.login_history_account, parent, false);

            holder.userName = (TextView) view.findViewById(R.id.user_name);
            holder.loginTime = (TextView) view.findViewById(R.id.last_login_time);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every call, because a reused row would otherwise still show the previous
        // account's values.
        holder.userName.setText(account.userName);

        long time = account.updateTime;

        holder.loginTime.setText(Utils.formatTime(time));
        return view;
    }

}
