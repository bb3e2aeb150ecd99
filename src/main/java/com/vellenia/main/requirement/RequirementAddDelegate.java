/*
 * Screen for adding a requirement with up to nine media items shown in a four-column grid. Tapping
 * the grid's add cell opens a multi-select gallery, and its result comes back through
 * onActivityResult, which replaces selectList and hands it to the adapter. Tapping an existing
 * item previews it according to its media type. selectList is the state shared by the grid, the
 * gallery call (as preselected items) and the preview.
 */
package com.vellenia.main.requirement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.util.ScreenUtils;
import com.vellenia.main.supplier.product.FullyGridLayoutManager;
import com.vellenia.main.supplier.product.GridImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class RequirementAddDelegate extends TianYuanDelegate {

    String TAG = "RequirementAddDelegate";

    @BindView(R.id.photo_recycler)
    RecyclerView photoRecyclerView;
    @BindView(R.id.statusBarView)
    View statusBarView;


    GridImageAdapter adapter;
    int themeId = R.style.picture_default_style;

    /**
     * Current picks. The gallery result replaces this list rather than mutating it, so any holder
     * of the old reference must be given the new one.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to both the gallery and the grid adapter as the upper limit.
     */
    private int maxSelectNum = 9;
    /**
     * Gallery mode covering every media type the selector offers.
     */
    private int chooseMode = PictureMimeType.ofAll();


    @Override
    public Object setLayout() {
        return R.layout.delegate_requirement_add;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setStatusHeight();

        initPhotoRecycler();
    }

    private void setStatusHeight(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight();
    }

    @OnClick(R.id.back)
    void back(){
        getSupportDelegate().pop();
    }

    private void initPhotoRecycler() {
        // Four columns laid out vertically in normal order, so nine picks fill two full rows and
        // one cell of a third.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),
                4, GridLayoutManager.VERTICAL, false);
        photoRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener, onDelPicClickListener);
        // The adapter gets the same list object as selectList; after onActivityResult swaps the
        // field, the new list is handed over again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        photoRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list. The position indexes selectList directly, so it
                // must match the adapter's order.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Maps the item's stored MIME type string to a PictureConfig TYPE_ constant;
                    // any other value falls through the switch and nothing opens.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                        // Images open a swipeable preview of the whole list starting at the tapped
                        // item; for example, position 2 of five picks shows the third.
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(getActivity())
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // Cancelled picks leave the current list untouched; only a successful CHOOSE_REQUEST
        // result replaces it.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // The result replaces the old list outright rather than being appended to it.
                selectList = PictureSelector.obtainMultipleResult(data);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            // The selector is created from this fragment, so the result is delivered to this
            // delegate's onActivityResult under the CHOOSE_REQUEST code that method checks.
            // selectionMedia passes the current picks so they show as already selected, and
            // maxSelectNum caps the total at nine.
            PictureSelector.create(RequirementAddDelegate.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(false)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(9, 16)
                    .hideBottomControls(false)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    private GridImageAdapter.onDelPicClickListener onDelPicClickListener = new GridImageAdapter.onDelPicClickListener() {
        @Override
        public void onDelPicClick(int Position) {

        }
    };

    @Override
    public void post(Runnable runnable) {

    }
}
