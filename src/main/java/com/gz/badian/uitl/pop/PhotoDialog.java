/*
 * Shows full-screen image viewers inside an AlertDialog. showSinglePhoto wraps one URL in a
 * one-item list and showPhotoPager takes a list and a start position; both use a black
 * HackyViewPager as the window's whole content, backed by PhotoPagerAdapter. Each page is a
 * PhotoView built with this object's handler and photoScaleType. PhotoDialogHandler cancels the
 * dialog stored in the dialog field, which is the one shown most recently, when it receives a
 * message whose what equals photoScaleType.
 */
package com.gz.badian.uitl.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.gz.badian.bean.Image;
import com.gz.badian.img.ImageLoader;
import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public final class PhotoDialog {
    AlertDialog dialog;
    /**
     * Compared in PhotoDialogHandler; a message with this value does not close the dialog.
     */
    int msgClose = 1;
    /**
     * Passed to every PhotoView, and also the message code that PhotoDialogHandler treats as a
     * request to close.
     */
    int photoScaleType = 2;
    @SuppressLint("HandlerLeak") Handler handler = new PhotoDialogHandler(this);
    private Activity activity;
    private int screenWidth;

    public PhotoDialog(Activity activity) {
        this.activity = activity;
        // The screen width is read once here, and each adapter's image loader is built with half
        // of it.
        screenWidth = CommonUtil.getScreenWidth(activity);
    }

    public final AlertDialog showSinglePhoto(String imageUrl) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setCancelable(true);
        // show() comes first because AlertDialog installs its own layout when first shown; the
        // size, gravity and content set afterwards replace that layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // MATCH_PARENT on both sides makes the dialog fill the screen.
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        ViewPager pager = new HackyViewPager(this.activity);
        pager.setBackgroundColor(Color.parseColor("#000000"));
        window.setContentView(pager);
        this.dialog = dialog;
        // The single URL is wrapped in a one-item list so that the same adapter serves both
        // methods.
        List<Image> imageList = new ArrayList<Image>();
        Image image = new Image();
        image.setUrl(imageUrl);
        imageList.add(image);
        pager.setAdapter(new PhotoPagerAdapter(imageList));
        return dialog;
    }

    public final AlertDialog showPhotoPager(List<Image> imageList, int position) {
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        ViewPager pager = new HackyViewPager(this.activity);
        pager.setBackgroundColor(Color.parseColor("#000000"));
        window.setContentView(pager);
        // Leaves a 20-pixel gap between pages while swiping.
        pager.setPageMargin(20);
        this.dialog = dialog;
        pager.setAdapter(new PhotoPagerAdapter(imageList));
        // Set after the adapter so that the position refers to an existing page; ViewPager clamps
        // a position outside the list to the nearest page.
        pager.setCurrentItem(position);
        return dialog;
    }

    /**
     * Creates one PhotoView per page on demand and removes it when the pager drops that page. The
     * view itself is the page key, which isViewFromObject compares by identity.
     */
    final class PhotoPagerAdapter extends PagerAdapter {
        private ImageLoader imageLoader;
        private List<Image> images;

        public PhotoPagerAdapter(List<Image> list) {
            this.images = list;
            // Each adapter gets its own ImageLoader, constructed with half the screen width.
            this.imageLoader = new ImageLoader(activity, screenWidth / 2);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public final int getCount() {
            return this.images.size();
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(handler, photoScaleType, container.getContext());
            // An empty URL skips loading, and that page stays blank; any other URL goes through
            // CommonUtil.addOrgSuffix before it is loaded.
            if (!"".equals(this.images.get(position).getUrl())) {
                String url = CommonUtil.addOrgSuffix(this.images.get(position).getUrl());
                this.imageLoader.displayImage(url, photoView);
            }
            // Added at full size, and the returned view is the object later passed back to
            // destroyItem.
            container.addView(photoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return photoView;
        }

        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
