/*
 * Popup that lists the stored accounts usable for the current game and reports which one is
 * tapped. processLogic looks up the accounts for the game id and, if there are any, fills the
 * ListView through MultiAccountAdapter. That adapter's delete action removes an account both from
 * storage and from the list. Tapping a row passes its Account to the registered
 * OnItemClickListener and then closes the popup.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.Account;
import com.sp.sdk.logic.MultiAccountAdapter;
import com.sp.sdk.utils.CommonUtil;

import java.util.List;

public class MultiAccountPopupWindow extends BasePopupWindow {

    private ListView mLvMultiAccount;
    private MultiAccountAdapter mAdapter;
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public MultiAccountPopupWindow(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(mContext, "sp_popup_miltiaccount"));
    }

    @Override
    public void findViewById() {
        // setListener and processLogic both use mLvMultiAccount, so it must be found here before
        // either of them runs.
        mLvMultiAccount= (ListView) findViewById(XResourceUtil.getId(mContext, "cs_lv_miltiaccount"));
    }

    @Override
    public void setListener() {
	    mLvMultiAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view,
		                            int position, long id) {
			    // The Account is read from the list's adapter at the tapped position. The listener
			    // is optional, and the popup closes whether or not one is set.
			    Account account = (Account) parent.getAdapter().getItem(
					    position);
					    if (mItemClickListener != null) {
						    mItemClickListener.onItemClick(account);
					    }
			    dismiss();

		    }
	    });
    }

    @Override
    public void processLogic() {
        // Integer.parseInt throws NumberFormatException if the game id string is not a plain
        // integer.
        int gameId = Integer.parseInt(SPGameSDK.defaultSDK().getGameParams().getGameId());
        List<Account> mAccounts = CommonUtil.getEffectiveAccount(gameId);
	    // With no accounts, no adapter is set and the list stays empty.
	    if(mAccounts.size()>0) {
		    mAdapter = new MultiAccountAdapter(mContext, mAccounts);
		    mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {
			    @Override
			    public void onClickDeleteAccount(String username, final int position) {
				    CommonUtil.deleteLoginAccount(username);
				    // The account is removed from storage first, then from the adapter at the
				    // position the delete came from.
				    mAdapter.remove(mAdapter.getItem(position));
			    }
		    });
		    mLvMultiAccount.setAdapter(mAdapter);
	    }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnItemClickListener {
        void onItemClick(Account account);
    }

}
