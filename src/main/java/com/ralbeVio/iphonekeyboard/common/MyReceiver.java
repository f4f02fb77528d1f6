/*
 * Whenever this receiver gets a broadcast, it opens StartBootActivity in a new task with the
 * "boot" extra set to true. It then sets up the Universal Image Loader singleton. The activity is
 * started before the loader is configured, so the two steps share nothing but the received
 * context.
 */
package com.ralbeVio.iphonekeyboard.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.ralbeVio.iphonekeyboard.keyboardUI.StartBootActivity;

public class MyReceiver extends BroadcastReceiver {
    public Context context;

    @Override
    public void onReceive(Context receivedContext, Intent receivedIntent) {
        // The context is kept in a public field and then handed to the loader configuration
        // builder below.
        this.context = receivedContext;
        Intent intent = new Intent(receivedContext, StartBootActivity.class);
        // A receiver context has no task of its own, so
        // starting an activity from it needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("boot", true);
        receivedContext.startActivity(intent);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this.context);
        // Sets the priority of the loader's worker threads to 3.
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO makes the most recently queued image loads run first.
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(builder.build());
    }
}
