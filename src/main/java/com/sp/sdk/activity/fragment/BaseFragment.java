/*
 * Base fragment that turns onCreateView into a fixed sequence of hooks: getExtraParams, then
 * loadViewLayout, which should pick a layout with setContentView, then inflation, findViewById,
 * processLogic and setListener. It also offers view lookup by resource name inside the inflated
 * layout.
 */
package com.sp.sdk.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sp.channel.utils.XResourceUtil;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public View mContentView;
    public LayoutInflater mInflater;
    private int resId=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        getExtraParams();
        loadViewLayout();
        // If loadViewLayout set no layout, resId stays 0, none of the later hooks run and the
        // default Fragment view, which is null, is returned.
        if(resId!=0) {
            mContentView = mInflater.inflate(resId, container, false);
            findViewById();
            processLogic();
            setListener();
            return mContentView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    public void setContentView(int resId){
        this.resId=resId;
    }
    public void setContentView(String resName){
        this.resId=XResourceUtil.getLayoutId(getActivity(),resName);
    }

    /**
     * Valid only after inflation; called earlier, mContentView is null and this throws
     * NullPointerException.
     */
    public View findViewById(String id) {
        return mContentView.findViewById(XResourceUtil.getId(getActivity(), id));
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected abstract void findViewById();

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void getExtraParams();
}
