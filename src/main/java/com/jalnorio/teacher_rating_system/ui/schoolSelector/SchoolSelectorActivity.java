/*
 * Lets the user pick one school from a list loaded from the server and shown in a two-column grid,
 * filter it by typing, and send the choice back to the caller. onCreate reads any preselected
 * school from the intent, then builds the views and adapter, then wires the listeners, which need
 * both, then starts loading. The loaded items are kept in schools, and filteredSchools holds what
 * the adapter shows, so click positions index into it. Confirming returns the name and id under
 * the same extra keys the intent was read with. Pending requests are dropped in onDestroy.
 */
package com.jalnorio.teacher_rating_system.ui.schoolSelector;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import rx.functions.Func1;
import rx.Observable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.jalnorio.teacher_rating_system.R;
import com.jalnorio.teacher_rating_system.base.BaseActivity;
import com.jalnorio.teacher_rating_system.di.component.AppComponent;
import com.jalnorio.teacher_rating_system.http.ApiServiceHolder;
import com.jalnorio.teacher_rating_system.http.baseBean.HttpResult;
import com.jalnorio.teacher_rating_system.model.School;
import com.jalnorio.teacher_rating_system.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolSelectorActivity extends BaseActivity implements View.OnClickListener {

  private EditText searchInput;
  private SchoolAdapter adapter;
  /**
   * The list currently handed to the adapter; item click positions refer to this list, not to
   * schools.
   */
  private List<SchoolItem> filteredSchools;
  /**
   * Starts empty so the first filter always scans the full list.
   */
  private String searchText = "";
  private List<SchoolItem> schools;
  /**
   * Either the school passed in by the caller or the last one clicked; null until one of those
   * happens.
   */
  private SchoolItem selectedSchool;

  private CompositeSubscription subscriptions;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_school_selector);

    subscriptions = new CompositeSubscription();

    Intent i = getIntent();
    if (i != null) {
      String schoolName = i.getStringExtra("school_name");
      String schoolId = i.getStringExtra("school_id");
      if (!TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(schoolId)) {
        // Both extras must be non-empty, otherwise the screen starts with nothing selected.
        selectedSchool = new SchoolItem(schoolName, schoolId);
      }
    }

    initViews();
    bindListeners();
    loadSchools();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unsubscribe();
  }

  @Override
  protected void initComponent(AppComponent appComponent) {

  }

  private void filterSchools(String keyword) {
    List<SchoolItem> filtered = new ArrayList<>();
    // Narrow down from the previous result when the new keyword extends the previous one
    List<SchoolItem> base = !TextUtils.isEmpty(searchText) && keyword.contains(searchText) ? filteredSchools : schools;
    // An empty keyword restores the whole list. If schools has not loaded yet and there is no
    // earlier search text, base is null and the grid shows an empty list.
    if (TextUtils.isEmpty(keyword)) {
      filtered = schools;
    } else if (base != null) {
      for (SchoolItem school : base) {
        if (school.getName().contains(keyword)) {
          filtered.add(school);
        }
      }
    }
    this.filteredSchools = filtered;
    adapter.setNewData(filteredSchools);
    // Stored after filtering so the next call can compare against it.
    searchText = keyword;
  }

  private Observable<List<SchoolItem>> fetchSchools() {
    HashMap<String, String> params = new HashMap<>();
    params.put("pagesize", "100");
    params.put("currentPage", "1");
    // Asks for page 1 with a page size of 100, so at most the first page the server returns is
    // shown.
    return ApiServiceHolder.INSTANCE.getApi()
        .getAllSchoolInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<HttpResult<List<School>>, List<SchoolItem>>() {
          @Override
          public List<SchoolItem> call(HttpResult<List<School>> result) {
            // The payload is wrapped twice; the inner object holds the School list.
            List<School> schools = result.getObject().getObject();
            List<SchoolItem> schoolItems = new ArrayList<>();
            for (School school : schools) {
              SchoolItem schoolItem = new SchoolItem(school.getSchoolName(), school.getUniqueId());
              // The preselected school is matched by name, not by id, and the matching fresh item
              // is the one marked selected.
              if (selectedSchool != null && selectedSchool.getName().equals(school.getSchoolName())) {
                schoolItem.setSelected(true);
              }
              schoolItems.add(schoolItem);
            }
            return schoolItems;
          }
        });
  }

  private void loadSchools() {
    DialogUtil.showProgressDialog(this, "数据加载中..");
    subscriptions.add(fetchSchools()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .retry(2)
        .subscribe(new Action1<List<SchoolItem>>() {
          @Override
          public void call(List<SchoolItem> schoolItems) {
            onSchoolsLoaded(schoolItems);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            onLoadFailed(throwable);
          }
        }));
  }

  private void onSchoolsLoaded(List<SchoolItem> schools) {
    DialogUtil.closeProgressDialog();
    this.schools = schools;
    // Both lists point to the same object until the first non-empty search replaces
    // filteredSchools.
    filteredSchools = schools;
    adapter.setNewData(schools);
  }

  private void unsubscribe() {
    subscriptions.unsubscribe();
  }

  private void onLoadFailed(Throwable e) {
    DialogUtil.closeProgressDialog();
    e.printStackTrace();
    Toast.makeText(this, "网络繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
  }

  private void bindListeners() {
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears the flag on every loaded school, not just the filtered ones, so at most one item
        // stays selected across searches.
        for (SchoolItem item : schools) {
          item.setSelected(false);
        }
        SchoolSelectorActivity.this.selectedSchool = filteredSchools.get(position);
        SchoolSelectorActivity.this.selectedSchool.setSelected(true);
        // Redraws all rows so the adapter's convert reapplies each item's selected state.
        SchoolSelectorActivity.this.adapter.notifyDataSetChanged();
      }
    });

    searchInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Runs on every edit, so each keystroke refilters.
        filterSchools(s.toString());
      }
    });
  }

  @Override
  public void onClick(View v) {
    // Only the confirm button is registered with this listener.
    if (v.getId() == R.id.action_confirm) {
      if (selectedSchool == null) {
        Toast.makeText(this, R.string.school_selector_action_confirm_warning, Toast.LENGTH_SHORT).show();
      } else {
        Intent i = new Intent();
        i.putExtra("school_name", selectedSchool.getName());
        i.putExtra("school_id", selectedSchool.getId());
        // Returns result code 153; the caller has to check for that code to read the extras. If
        // the user never clicked, the school given in the intent is returned unchanged.
        setResult(153, i);
        finish();
      }
    }
  }

  private void initViews() {
    findViewById(R.id.action_confirm).setOnClickListener(this);
    searchInput = (EditText) findViewById(R.id.edit_school_input);
    RecyclerView rv = (RecyclerView) findViewById(R.id.rv_school_list);
    adapter = new SchoolAdapter(R.layout.item_school_selector, new ArrayList<SchoolItem>());
    // Two columns per row.
    rv.setLayoutManager(new GridLayoutManager(this, 2));
    rv.setAdapter(adapter);
  }
}
