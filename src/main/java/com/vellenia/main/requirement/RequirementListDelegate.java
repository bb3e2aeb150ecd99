/*
 * One page of the requirement tabs: a vertical list whose contents depend on an int type passed
 * through fragment arguments. create stores the type, and onCreate reads it back before any view
 * exists. onBindView then sets the layout manager, builds placeholder items for that type, and
 * hands them to RequirementMultipleAdapter together with the optional parent tab delegate.
 */
package com.vellenia.main.requirement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.vellenia.R;
import com.vellenia.core.delegate.TianYuanDelegate;
import com.vellenia.core.ui.recycler.MultipleFields;
import com.vellenia.core.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RequirementListDelegate extends TianYuanDelegate {
    private String TAG = "ProductListDelegate";

    @BindView(R.id.requirement_list_recyclerView)
    RecyclerView recyclerView;



    /**
     * Argument key shared by create and onCreate.
     */
    private static String TYPE_TAG = "type";
    /**
     * Zero until onCreate reads the arguments. Zero, like any other unknown value, ends up in the
     * ME branch of init.
     */
    int type;

    RequirementTabDelegate requirementTabDelegate;

    /**
     * Must be called before the view is bound, since init passes this field to the adapter.
     * RequirementTabAdapter.getItem does not call it, so those pages hand null to the adapter.
     */
    public void setParentDelegate(RequirementTabDelegate requirementTabDelegate){
        this.requirementTabDelegate = requirementTabDelegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_requirement_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments survive recreation, so the type comes back after a restore too.
        Bundle args = getArguments();

        if(args != null){
            type = args.getInt(TYPE_TAG);
            Log.i(TAG, "type:" + type);
        }
    }

    public static RequirementListDelegate create(int type){
        Bundle args = new Bundle();
        args.putInt(TYPE_TAG, type);
        RequirementListDelegate delegate = new RequirementListDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        init();
    }

    RequirementMultipleAdapter adapter;

    private void init(){
        List<MultipleItemEntity> data = new ArrayList<>();
        // Builds placeholder rows tagged with the item type that picks their layout. NEW gives
        // three rows, NEAR gives four, and anything else gives two ME rows; for example, type 2
        // yields four NEAR rows.
        if(type == RequirementItemType.NEW){
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEW));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEW));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEW));
        }else if(type == RequirementItemType.NEAR){
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEAR));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEAR));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEAR));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.NEAR));
        }else{
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.ME));
            data.add(MultipleItemEntity.builder().build().setField(MultipleFields.ITEM_TYPE, RequirementItemType.ME));
        }
        adapter = new RequirementMultipleAdapter(data, requirementTabDelegate);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void post(Runnable runnable) {

    }
}
