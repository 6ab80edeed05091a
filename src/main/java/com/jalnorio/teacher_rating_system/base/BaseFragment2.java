package com.jalnorio.teacher_rating_system.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewStubCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment whose real layout is held in a stub and inflated only once the
 * view exists and the fragment is visible to the user.
 */

public abstract class BaseFragment2 extends BaseFragment {
    /**
     * Kept across view destruction and returned unchanged when the view is recreated.
     */
    private View contentView;
    private ViewStubCompat viewStub;
    private boolean isViewCreated = false;
    private boolean isUserVisible = false;
    /**
     * A stub can be inflated only once; this flag blocks a second inflate.
     */
    private boolean isLoaded=false;
    protected abstract int getStubLayoutId();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The reused layout already holds the stub, inflated or not, so no new stub is made.
        if (contentView != null) {
            isViewCreated = true;
            // The visible hint may have come while there was no view; load now in that case.
            if (isUserVisible) {
                loadStubView();
            }
            return contentView;
        }
        Context mContext = inflater.getContext();
        FrameLayout layout = new FrameLayout(mContext);

        viewStub = new ViewStubCompat(mContext, null);
        viewStub.setLayoutResource(getStubLayoutId());
        layout.addView(viewStub, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = layout;
        isViewCreated = true;
        // The visible hint may have arrived before the view existed; load now in that case.
        if (isUserVisible) {
            loadStubView();
        }
        return contentView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;

        // Both flags are needed because the hint can come before or after onCreateView.
        if (isUserVisible && isViewCreated) {
            loadStubView();
        }
    }

    private void loadStubView() {
        if (!isLoaded) {
            isLoaded=true;
            onViewInflated(viewStub.inflate());
        }
    }

    protected abstract void onViewInflated(View inflatedView);
    @Override
    public int getLayoutId() {
        return getStubLayoutId();
    }
    @Override
    public void onDestroyView() {
        // Cleared first so that hints arriving while there is no view do not inflate.
        isViewCreated = false;
        super.onDestroyView();

    }


}
