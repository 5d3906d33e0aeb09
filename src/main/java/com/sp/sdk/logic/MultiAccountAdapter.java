/*
 * Lists saved accounts with each game's icon, user name and game name, and tells the host when a
 * row's account should be deleted. Rows are inflated once and recycled through a holder in the
 * view tag. Each bind attaches a delete listener that opens a confirmation dialog, and confirming
 * reaches the callback set through setOnClickDeleteAccountListener.
 */
package com.sp.sdk.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.sdk.entity.Account;

import java.util.List;

public class MultiAccountAdapter extends ArrayAdapter<Account>{

	/**
	 * ConfirmDeleteListener reads this at confirm time, so a callback set after the rows are bound
	 * still receives deletions.
	 */
	OnClickDeleteAccountListener mClickListener;
	
	public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener listener){
		mClickListener = listener;
	}
	
	public interface OnClickDeleteAccountListener{
		public void onClickDeleteAccount(String accountName, int postion);
	}
	
	public MultiAccountAdapter(Context context,
			List<Account> objects) {
		super(context, 0, objects);
	}
	
	private class ViewHolder{
		public ImageView appIcon;
		public TextView userName;
		public TextView gameName;
		public ImageView deleteAccount;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view;
		ViewHolder holder;
		
		Account account = getItem(position);
		
		if(convertView == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(getContext()).inflate(R.layout.multi_account_item, parent, false);
			
			holder.appIcon = (ImageView) view.findViewById(R.id.game_icon);
			holder.userName = (TextView) view.findViewById(R.id.user_name);
			holder.gameName = (TextView) view.findViewById(R.id.game_name);
			holder.deleteAccount = (ImageView) view.findViewById(R.id.delete_account);
			
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		
		AppIconLoader2.loadBitmap(holder.appIcon, account.icon, getContext());
		
		holder.userName.setText(account.userName);
		holder.gameName.setText(account.gameName);
		
		// A new listener is attached on each bind. It replaces the one left from the row's
		// previous account, so deletion targets this account and position.
		holder.deleteAccount.setOnClickListener(new DeleteAccountClickListener(this, account.userName, position));
		
		return view;
	}
}
