/*
 * Finds ten rows and a close icon in its layout and sends every click to one onClick. That method
 * gives the caller's OnDialogListener the tapped row's first child, or the close icon itself, and
 * then dismisses the dialog. setListener registers on the row fields, so findViewById must fill
 * them first.
 */
package com.sp.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.sp.channel.utils.XResourceUtil;

/**
 * Dialog of ten question rows from the "sp_findpwd_question" layout.
 */
public class SPQuestionDialog extends CSDialog {

	private OnDialogListener dialogListener;

	public SPQuestionDialog(Context context,
							OnDialogListener dialogListener) {
		super(context, 1.0F);
		this.dialogListener = dialogListener;
	}

	@Override
	protected void findViewById() {
		// Each row is looked up by resource name; setListener later dereferences every one of
		// them.
		rly_question = (RelativeLayout) findViewById("rly_question");
		rly_question1 = (RelativeLayout) findViewById("rly_question1");
		rly_question2 = (RelativeLayout) findViewById("rly_question2");
		rly_question3 = (RelativeLayout) findViewById("rly_question3");
		rly_question4 = (RelativeLayout) findViewById("rly_question4");
		rly_question5 = (RelativeLayout) findViewById("rly_question5");
		rly_question6 = (RelativeLayout) findViewById("rly_question6");
		rly_question7 = (RelativeLayout) findViewById("rly_question7");
		rly_question8 = (RelativeLayout) findViewById("rly_question8");
		rly_question9 = (RelativeLayout) findViewById("rly_question9");
		// The close icon gets its listener here rather than in setListener, and it shares onClick
		// with the rows.
		findViewById("iv_quesdialog_close").setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}


	@Override
	protected void setListener() {
		rly_question.setOnClickListener(this);
		rly_question1.setOnClickListener(this);
		rly_question2.setOnClickListener(this);
		rly_question3.setOnClickListener(this);
		rly_question4.setOnClickListener(this);
		rly_question5.setOnClickListener(this);
		rly_question6.setOnClickListener(this);
		rly_question7.setOnClickListener(this);
		rly_question8.setOnClickListener(this);
		rly_question9.setOnClickListener(this);

	}

	/**
	 * Assigned in findViewById; onClick cannot tell one row from another except through the child
	 * view it passes on.
	 */
	private RelativeLayout rly_question,rly_question1,rly_question2,rly_question3,rly_question4,rly_question5,rly_question6,rly_question7,rly_question8,rly_question9;


	/**
	 * A row hands its question's TextView to the listener, the close button itself; both dismiss.
	 */
	@Override
	public void onClick(View v) {
		// dialogListener is used without a null check, so the constructor needs a non-null
		// listener. For example, a tap on rly_question3 passes that row's getChildAt(0), while a
		// tap on the close icon passes the icon unchanged.
		dialogListener.onImageClick(v instanceof RelativeLayout ? ((RelativeLayout) v).getChildAt(0) : v);
		dismiss();
	}

	@Override
	protected void loadLayout() {
		setContentView(XResourceUtil.getLayoutId(getContext(), "sp_findpwd_question"));

	}


}
