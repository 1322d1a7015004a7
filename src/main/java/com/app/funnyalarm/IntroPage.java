/*
 * Inflates the intro_pagina layout and fills it from the two string resource ids that the subclass
 * constructor passes in. Subclasses choose through isLastPage whether the close button is wired or
 * hidden. On the last page a tap casts the host activity to IntroFinishListener, so any activity
 * hosting that page must implement it.
 */
package com.app.funnyalarm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * One page of the intro and privacy pagers (Intro1 to Intro5): a title and a text. The last page
 * of a pager also shows the button that closes it through the activity's finishIntro.
 */
class IntroPage extends Fragment implements View.OnClickListener {
    /**
     * String resource ids, fixed at construction and used only when the view is built.
     */
    private final int titleId, textId;

    IntroPage(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    /** Whether this page is the last of its pager. */
    boolean isLastPage() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.intro_pagina, container, false);
        ((TextView) page.findViewById(R.id.textTitoloIntro)).setText(titleId);
        ((TextView) page.findViewById(R.id.textIntro)).setText(textId);
        Button close = page.findViewById(R.id.buttonFineIntro);
        // isLastPage is checked once, at view creation, so anything it reads must already be set
        // by then.
        if (isLastPage()) {
            close.setOnClickListener(this);
        } else {
            close.setVisibility(View.GONE);
        }
        return page;
    }

    @Override
    public void onClick(View v) {
        ((IntroFinishListener) getActivity()).finishIntro();
    }
}
