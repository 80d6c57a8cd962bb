package com.gz.badian.pic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.gz.badian.activity.AddDynActivity;

import com.gz.badian.uitl.pop.PopUtil;
import com.gz.badian.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成按钮的监听
 * @Description: MoreUserPicNewActivity中使用
 */
final class MoreUserPicNewSubmitListener implements View.OnClickListener {
	final MoreUserPicNewActivity activity;
	
	MoreUserPicNewSubmitListener(MoreUserPicNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// canSubmit keeps a double tap from submitting twice. The handler sets it again on 11 or
		// -11.
		if (activity.canSubmit) {
			activity.canSubmit = false;
			
			// 获得选中图片的信息
			List<String> paths = new ArrayList<String>();
			// The values are copied out so the loop below does not iterate the adapter's map
			// directly.
			for(String path : activity.adapter.selectedMap.values()) {
				paths.add(path);
			}
			
            for (int i = 0; i < paths.size(); i++) {
                // Picks past the cap are dropped without notice. Example: max 9, 7 in pathList, 4
                // picked adds only 2.
                if (Bimp.pathList.size() < Bimp.maxSelectCount) {
                	Bimp.pathList.add(paths.get(i));
                }
            }

			// Type "3" hands the paths back to AddDynActivity with result code 11.
			if("3".equals(activity.type)) {
				activity.setResult(11, new Intent(activity, AddDynActivity.class));
				activity.finish();
	        } else if("2".equals(activity.type)) {
	        	activity.dialog = PopUtil.showUploadImgDialog(activity);
				try {
					List<String> fileNames = new ArrayList<String>();
	    			// Every path in pathList is decoded and saved, not only the newly added ones.
	    			for(int i=0;i<Bimp.pathList.size();i++){
	    				String filePath = Bimp.pathList.get(i);
	    				Bitmap bm = Bimp.decodeSampledBitmap(filePath);
	    				Bimp.bitmapList.add(bm);
	    				// The base name is the text between the last "/" and the last ".", e.g.
	    				// "/sdcard/a.b.jpg" gives "a.b".
	    				// Without such a dot the whole name after the last "/" is used.
	    				int nameStart = filePath.lastIndexOf("/")+1;
	    				int nameEnd = filePath.lastIndexOf(".");
	    				String filename = filePath.substring(nameStart, nameEnd < nameStart ? filePath.length() : nameEnd);
	    		    	CommonUtil.saveBitmap(bm, filename);
	    		    	fileNames.add(filename);
	    			}
	    			// 保存后的图片逐张上传
	    			activity.uploadImages(fileNames);
	    		} catch (Exception e) {
	    			if (activity.dialog != null) {
	    				activity.dialog.dismiss();
	    			}
	    			activity.handler.sendEmptyMessage(-11);
	    		}
	        }	
		}
	}
}
