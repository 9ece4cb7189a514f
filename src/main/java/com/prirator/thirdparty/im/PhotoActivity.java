/*
 * Full-screen photo viewer. It inflates de_ac_photo and makes the title back image call finish().
 * It then passes the intent's "photo" and "thumbnail" URIs to the PhotoFragment. Both download
 * callbacks are empty, so success and failure leave the screen unchanged.
 */
package com.prirator.thirdparty.im;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.prirator.mmgl.R;

import io.rong.imkit.tools.PhotoFragment;

public class PhotoActivity extends FragmentActivity {
    
    PhotoFragment mPhotoFragment;
    
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.de_ac_photo);
        backBtn = (ImageView)findViewById(R.id.img_title_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        initView();
    }

    private void initView(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        
        // Takes the manager's first fragment, which relies on setContentView having already added
        // the PhotoFragment from the layout.
        mPhotoFragment = (PhotoFragment) fragmentManager.getFragments().get(0);
        
        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        
        if(photo != null)
            mPhotoFragment.initPhoto(photo, thumbnail, new PhotoFragment.PhotoDownloadListener(){

                @Override
                public void onDownloaded(Uri uri) {
                }

                @Override
                public void onDownloadError() {
                }
            });
    }
}
