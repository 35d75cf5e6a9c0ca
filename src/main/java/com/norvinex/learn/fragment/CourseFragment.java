/*
 * Hosts two child fragments, a course list and an education list, in one container and switches
 * between them with a radio-group tab bar. onCreateView binds views, takes the child fragment
 * manager and calls initView. initView installs the checked-change listener and then checks the
 * course tab, so the listener's first call shows the course fragment. showFragment greys both tabs
 * and whitens the chosen one. It creates the chosen child on first use and otherwise hides the
 * other child and shows this one, all in one committed transaction.
 */
package com.norvinex.learn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.manager.SendMessageManager;

public class CourseFragment extends BaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.title_container)
    public RadioGroup titleContainer;
    @BindView(R.id.mine_course)
    public RadioButton mineCourse;
    @BindView(R.id.mine_education)
    public RadioButton mineEducation;

    private FragmentManager fManager;
    private MineCourseFragment mineCourseFragment;
    private MineEducationFragment mineEducationFragment;

    /**
     * Holds the hidden state reported by onHiddenChanged; initView registers the tab listener and
     * checks the course tab only while it is true.
     */
    private boolean visiable = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course,container,false);

        // Binding must come before initView, which dereferences titleContainer and mineCourse.
        unbinder = ButterKnife.bind(this, view);
        sendMessageManager = SendMessageManager.getInstance();

        // The child manager nests the two tab fragments under this fragment rather than under the
        // activity.
        fManager = getChildFragmentManager();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(){
        if (visiable){
            titleContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId){
                        case R.id.mine_course: {
                            showFragment(R.id.mine_course);
                            break;
                        }
                        case R.id.mine_education: {
                            showFragment(R.id.mine_education);
                            break;
                        }
                        default:
                            break;
                    }

                }
            });
            // Checked after the listener is registered, so this call fires onCheckedChanged and
            // displays the course fragment immediately.
            mineCourse.setChecked(true);
        }
    }

    /**
     * Hides whichever of the two children exist, adds the given fragment to the container if it is
     * not yet added, then shows it; the caller commits. Example: switching back to courses hides
     * both children, then shows the course one, which ends up the only one visible.
     */
    public void setTransaction(FragmentTransaction transaction,Fragment fragment){
        if (mineEducationFragment != null) {
            transaction.hide(mineEducationFragment);
        }
        if (mineCourseFragment != null) {
            transaction.hide(mineCourseFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.show(fragment);
    }
    public void showFragment(int id) {
        FragmentTransaction transaction = fManager.beginTransaction();
        // Both tabs go grey first, so only the case below turns one tab white.
        initRadioBtnNormal();
        switch (id) {
            case R.id.mine_course : {
                mineCourse.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                // The first selection creates and adds the child; once the field is set, later
                // selections go through setTransaction instead.
                if (mineCourseFragment == null) {
                    mineCourseFragment = MineCourseFragment.newInstance();
                    transaction.add(R.id.fragment_container,mineCourseFragment);
                }else{
                    setTransaction(transaction,mineCourseFragment);
                }
                break;
            }
            case R.id.mine_education : {
                mineEducation.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                if (mineEducationFragment == null) {
                    mineEducationFragment = MineEducationFragment.newInstance();
                    // The course child may already be on screen, so it is hidden before the new
                    // education child is added over it.
                    if (mineCourseFragment != null) {
                        transaction.hide(mineCourseFragment);
                    }
                    transaction.add(R.id.fragment_container,mineEducationFragment);
                }else{
                    setTransaction(transaction,mineEducationFragment);
                }
                break;
            }
            default:
                break;

        }
        // One commit applies the hides, adds and shows together.
        transaction.commit();
    }
    @Override
    public void onDestroyView() {
        // Nulls the bound view fields, which must not be used after this.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected void getError() {

    }

    private void initRadioBtnNormal() {
        mineCourse.setTextColor(getResources().getColor(R.color.color_999999));
        mineEducation.setTextColor(getResources().getColor(R.color.color_999999));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("目前可见状态CourseFile：",String.valueOf(hidden));
        if(hidden){
            visiable =false;
        }else {
            visiable =true;
        }

    }
}
