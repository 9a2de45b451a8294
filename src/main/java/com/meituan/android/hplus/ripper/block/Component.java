/*
 * Contract a page block implements: lifecycle callbacks that mirror an activity's, plus the link
 * to its manager, its view factory and the shared data store.
 */
package com.meituan.android.hplus.ripper.block;

import android.os.Bundle;

import com.meituan.android.hplus.ripper.model.DataCenter;
import com.meituan.android.hplus.ripper.view.BlockViewFactory;

/**
 * One block of a page: it follows the host's lifecycle (through BlockManager), binds streams to it,
 * supplies the factory that builds and fills its view, and shares the page's DataCenter.
 */
public interface Component extends LifecycleTransformers {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void setBlockManager(BlockManager manager);

    BlockViewFactory getViewFactory();

    DataCenter getDataCenter();
}
