/*
 * Multi-type list adapter for requirement rows. Items carry RequirementItemType codes, each
 * registered to a row layout, and holders are built as MultipleViewHolder.
 */
package com.vellenia.main.requirement;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellenia.R;
import com.vellenia.core.ui.recycler.MultipleItemEntity;
import com.vellenia.core.ui.recycler.MultipleViewHolder;

import java.util.List;

public class RequirementMultipleAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder>
        implements BaseQuickAdapter.SpanSizeLookup, OnItemClickListener {




    private static final RequestOptions RECYCLER_OPTIONS =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate();


    private RequirementTabDelegate DELEGATE;

    public RequirementMultipleAdapter(List<MultipleItemEntity> data, RequirementTabDelegate delegate){
        // init runs right after super(data), so every item type has its layout before the first
        // row is created.
        super(data);
        init();
        this.DELEGATE = delegate;
    }

    private void init(){
        addItemType(RequirementItemType.NEW, R.layout.item_requirement_new);
        addItemType(RequirementItemType.NEAR, R.layout.item_requirement_near);
        // ME rows reuse the NEW layout; only NEAR has its own.
        addItemType(RequirementItemType.ME, R.layout.item_requirement_new);
        //开启load等动画
        setSpanSizeLookup(this);
        openLoadAnimation();
        // Animates items each time they appear, not only the first time.
        isFirstOnly(false);
    }





    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity entity) {
        holder.getItemViewType();
    }

    public void refresh(List<MultipleItemEntity> data){
        getData().clear();
        setNewData(data);
        notifyDataSetChanged();
    }


    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // Lets the base adapter build holders of the project's own MultipleViewHolder type.
        return MultipleViewHolder.create(view);
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Every row spans one column, so in a grid each item takes a single cell.
        return 1;
    }

    @Override
    public void onItemClick(int position) {

    }
}
