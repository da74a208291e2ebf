/*
 * Shows one book type as a titled screen with a ViewPager of two tabs. The static start method
 * packs the type name and its two ids into the intent; initData reads them back, sets the title,
 * and builds two rank fragments from the same arguments. Both tab titles are empty strings.
 */
package com.valvovio.pelvalia.category.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;

import com.valvovio.pelvalia.category.R;
import com.valvovio.pelvalia.category.fragment.BookTypeRankFragment;
import com.valvovio.pelvalia.comment.activity.BaseActivity;
import com.valvovio.pelvalia.lib.adapter.TabFragmentAdapter;
import com.valvovio.pelvalia.lib.binding.ActivityTabBinding;

import java.util.ArrayList;

public class BookTypeDetailActivity extends BaseActivity {
    BookTypeRankFragment firstFragment;
    BookTypeRankFragment secondFragment;
    ActivityTabBinding binding;
    private String bookTypeName;

    /**
     * Callers must use this launcher; initData reads the same three extra keys written here.
     */
    public static void start(Context context,String typeName,String typeTid,String typeFid) {
        Intent intent = new Intent(context, BookTypeDetailActivity.class);
        intent.putExtra("booktypename",typeName);
        intent.putExtra("booktypetid",typeTid);
        intent.putExtra("booktypefid",typeFid);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_tab);
    }

    @Override
    protected void initData() {
        String bookTypeTid = getIntent().getStringExtra("booktypetid");
        String bookTypeFid = getIntent().getStringExtra("booktypefid");
        bookTypeName = getIntent().getStringExtra("booktypename");
        // Both fragments get identical arguments, including an empty first argument, so they
        // differ only in being separate instances.
        firstFragment=BookTypeRankFragment.newInstance("",bookTypeTid,bookTypeFid);
        secondFragment=BookTypeRankFragment.newInstance("",bookTypeTid,bookTypeFid);
        binding.headBar.setTitle(bookTypeName);
        ArrayList<Fragment> fragments=new ArrayList<>();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("");
        arrayList.add("");
        binding.viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()).setFragments(fragments).setTitles(arrayList));
        // setupWithViewPager builds the tabs from the adapter's titles, which are two empty
        // strings here.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }


}
