/*
 * Presents a picker of five card background colours and reports the chosen one to the host as an
 * index from 0 to 4 through OnCheckBgListener. After any click, the page removes itself by popping
 * the back stack. The host must call setOnCheckBgListener before a colour row can be clicked.
 */
package fenviria.vipmanager2.fragment.Preferential.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.New_PreferentialActivity;

/**
 * 期权卡
 */

@SuppressLint("ValidFragment")
public class FragmentBgStyle extends Fragment implements View.OnClickListener{
    private View view;
    private New_PreferentialActivity activity;
    /**
     * Receives the colour index. onClick calls it without a null check, so it has to be set before
     * the view is used.
     */
    private OnCheckBgListener onCheckBgListener;
    public void setOnCheckBgListener(OnCheckBgListener onCheckBgListener) {
        this.onCheckBgListener = onCheckBgListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (New_PreferentialActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in view so that initView can look up the clickable rows inside
        // it.
        view = inflater.inflate(R.layout.new_fragment_bg_style, container, false);//主layout
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void initView() {
        // The back button shares this click listener. It matches no case in the switch, so a back
        // click reports nothing and only the back-stack pop runs.
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        view.findViewById(R.id.ll_red).setOnClickListener(this);
        view.findViewById(R.id.ll_orange).setOnClickListener(this);
        view.findViewById(R.id.ll_green).setOnClickListener(this);
        view.findViewById(R.id.ll_blue).setOnClickListener(this);
        view.findViewById(R.id.ll_pink).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows map to indices in order, red 0, orange 1, green 2, blue 3 and pink 4. These are the
        // digits that FragmentCheckCard compares against IMGNAME to choose a card background.
        switch (v.getId()){
            case R.id.ll_red:
                onCheckBgListener.checkBg(0);
                break;
            case R.id.ll_orange:
                onCheckBgListener.checkBg(1);
                break;
            case R.id.ll_green:
                onCheckBgListener.checkBg(2);
                break;
            case R.id.ll_blue:
                onCheckBgListener.checkBg(3);
                break;
            case R.id.ll_pink:
                onCheckBgListener.checkBg(4);
                break;
        }
        // every click, including the back button, closes this page
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The callback receives a single colour index from 0 to 4.
     */
    public interface OnCheckBgListener{
        void checkBg(int check);
    }

}
