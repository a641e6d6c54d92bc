/*
 * Builds one QuestionFragment per question for a fragment pager. The page count follows the size
 * of the caller's list, which is stored by reference. Each page is created through
 * QuestionFragment.newInstance from the question at its index.
 */
package com.bravevel.core.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bravevel.core.model.Question;
import com.bravevel.core.view.fragment.QuestionFragment;

import java.util.ArrayList;

/**
 * Question Pager Adapter for Fragment Pager
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Question> questions;

    public QuestionPagerAdapter(FragmentManager fragmentManager, ArrayList<Question> questions) {
        super(fragmentManager);
        this.questions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager only when it needs a new fragment for a position, so the question is
        // taken from the list at that time.
        return QuestionFragment.newInstance(questions.get(position));
    }

    @Override
    public int getCount() {
        return questions.size();
    }
}
