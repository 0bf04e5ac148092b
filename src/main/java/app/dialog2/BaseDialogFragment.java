/*
 * Base class for dialog fragments that fixes the order of their setup steps. onAttach stores the
 * host as a BaseHxActivity. onCreateView calls parseArguments, inflates getLayoutId, calls
 * onInflated and clears the window background. onViewCreated then calls initView and initListener,
 * and onActivityCreated calls initData. The lifecycle methods are final, so subclasses only
 * override the hooks.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caldenex.imlibrary.im.common.base.BaseHxActivity;

/**
 * @description 对各个dialogfragment的封装，方便重用对应的生命周期
 * 初始化控件，参数等操作
 */

public abstract class BaseDialogFragment extends DialogFragment {
    public BaseHxActivity mActivity ;

    /**
     * 解析参数
     */
    public void parseArguments() {

    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();


    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are parsed before inflation, so any fields set here are ready when initView
        // reads them.
        parseArguments();
        View view = inflater.inflate(getLayoutId(), container, false);
        onInflated();
        try {
            // ColorDrawable(0) is fully transparent. getDialog returns null when the fragment is
            // not shown as a dialog, and the catch prints that error and goes on.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return view;
    }

    public void onInflated() {
    }



    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public void initData(){

    }


    public void initView(Bundle savedInstanceState) {

    }

    public void initListener() {

    }
    public final <T extends View> T findViewById(int id) {
        // getView is null until onCreateView returns, so call this from initView onwards. The cast
        // to T is unchecked.
        return (T) getView().findViewById(id);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a BaseHxActivity, or this cast throws ClassCastException.
        mActivity = (BaseHxActivity) context;
    }
}
