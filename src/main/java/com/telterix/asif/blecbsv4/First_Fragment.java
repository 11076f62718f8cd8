/*
 * Two image buttons send fixed four-character codes through BleClass, or, when
 * BleClass.get_hc_found() is not 1, show the code in the static bls label instead. Tapping rpt_lg1
 * moves a counter from 0 up to 4 and back down, and holding it repeats that step through
 * RepetitiveUpdater on repeatUpdateHandler until the finger lifts or drags away. Its touch
 * listener sends "0001" on press and "0000" on an undragged release. Tapping or long-pressing
 * rpt_sw1 alternates between "0010" and "0011". While either button is held, the other button and
 * the ViewPager's paging are disabled.
 */
package com.telterix.asif.blecbsv4;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link First_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class First_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageButton rpt_lg1,rpt_sw1;
    /**
     * flag picks rpt_sw1's next code: 1 sends "0010", anything else sends "0011". flag_from is set
     * to 2 by a press on rpt_lg1, so a release sends "0000" at most once per press.
     */
    int flag=1,flag_long=1,flag_from=1;
    TextView Number1;
    /**
     * Delay in milliseconds between automatic counter steps while rpt_lg1 is held.
     */
    private final long REPEAT_DELAY = 600;
    /**
     * The handler binds to the looper of the thread that constructs the fragment, so the posted
     * updaters run there and can touch the views.
     */
    Handler repeatUpdateHandler = new Handler();
    /**
     * autoIncrement stays true from a long press on rpt_lg1 until release, cancel or a drag past
     * the threshold, and each RepetitiveUpdater run checks it before stepping.
     */
    boolean autoIncrement = false,autoIncrement2=false,autoIncrement22=false;
    int i=0;
    int j1=0,j2=0;
    /**
     * init_number is the displayed counter, kept in 0..4. init_number_flag is the direction: 1
     * counts up, 2 counts down.
     */
    int init_number=0;
    int init_number_flag=1;
    BleClass myBle = new BleClass();

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public First_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment First_Fragment.
     */
    public static First_Fragment newInstance(String param1, String param2) {
        First_Fragment fragment = new First_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * The field is static, so it holds the label from the most recently inflated view and is
     * shared by every instance of this fragment.
     */
    static TextView bls;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v=inflater.inflate(R.layout.fragment_first, container, false);
        // The screen is locked to portrait each time the view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rpt_lg1=(ImageButton)v.findViewById(R.id.imgRepeatF1);
        rpt_sw1=(ImageButton)v.findViewById(R.id.imgSwF1);
        bls= (TextView)v.findViewById(R.id.txtBl);
        Number1=(TextView)v.findViewById(R.id.txtNumber1);

        rpt_lg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Worked example: at 3 going up, a tap gives 4, shows "F" and flips the direction
                // to 2. The next tap gives 3, and reaching 0 flips it back to 1.
                if(init_number_flag==1) {
                    init_number++;
                    show_num(init_number);
                    if(init_number==4)
                        init_number_flag=2;
                }
               else if(init_number_flag==2){
                    init_number--;
                    show_num(init_number);
                    if(init_number==0)
                        init_number_flag=1;
                }
            }
        });

        // Returning true consumes the long press, so no extra onClick step fires on release. The
        // post starts the repeat chain immediately.
        rpt_lg1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                autoIncrement = true;
                repeatUpdateHandler.post( new RepetitiveUpdater() );
                return true;
            }
        });
        // Each listener keeps its own down position and isOnClick state, so the two buttons track
        // their presses independently.
        rpt_lg1.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;
            private boolean isOnClick;
            private final float SCROLL_THRESHOLD = 100.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting or cancelling the touch stops the chain, because the next
                // RepetitiveUpdater run sees false and does not repost.
                if( (event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL) && autoIncrement ){
                    autoIncrement = false;
                }

                if( event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
                    MainActivity.viewPager.setPagingEnabled(true);
                    // isOnClick is false after a drag past the threshold, so only a release that
                    // follows an undragged press restores the image, sends "0000" and re-enables
                    // rpt_sw1.
                    if (isOnClick) {
                        rpt_lg1.setBackgroundResource(R.drawable.sw1);
                        if (flag_from==2){
                             send_sw1("0000");
                            flag_from=1;
                        }
                        enable_sw(1);
                    }

                }
                // "0001" goes out as soon as the finger touches, before any click or long click is
                // recognised. Paging is blocked so a horizontal move does not swipe the pager.
                if( event.getAction()== MotionEvent.ACTION_DOWN){
                    MainActivity.viewPager.setPagingEnabled(false);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;

                    send_sw1("0001");
                    flag_from=2;
                    rpt_lg1.setBackgroundResource(R.drawable.sw2);
                    disable_sw(1);
                }
                if( event.getAction()== MotionEvent.ACTION_MOVE){
                    MainActivity.viewPager.setPagingEnabled(false);
                    // a drag beyond the threshold cancels the press
                    if (isOnClick && (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)) {
                        isOnClick = false;
                        rpt_lg1.setBackgroundResource(R.drawable.sw1);
                        autoIncrement = false;

                        enable_sw(1);

                    }
                }
                // Returning false lets the view still deliver the click and long-click callbacks
                // registered above.
                return false;
            }
        });
        rpt_sw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap alternates the code, starting with "0010" because flag starts at 1.
                if(flag==1){
                    send_sw2("0010");
                    flag=2;
                }
                else {

                    send_sw2("0011");

                    flag=1;
                }

            }
        });
        // The long press toggles too and returns true, so the release does not toggle a second
        // time through onClick.
        rpt_sw1.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {

                if(flag==1){
                    send_sw2("0010");
                    flag=2;
                }
                else {

                    send_sw2("0011");
                    flag=1;
                }
                return true;
            }
        });



        rpt_sw1.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;
            private boolean isOnClick;
            // This button uses a tighter drag threshold of 50 pixels, compared with 100 on
            // rpt_lg1.
            private final float SCROLL_THRESHOLD = 50.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These two flags are cleared only on ACTION_UP, while a drag past the threshold
                // clears them on ACTION_MOVE.
                if( event.getAction()== MotionEvent.ACTION_UP && autoIncrement2 ){
                    autoIncrement2 = false;
                }
                if( event.getAction()== MotionEvent.ACTION_UP && autoIncrement22 ){
                    autoIncrement22 = false;
                }

                if( event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
                    MainActivity.viewPager.setPagingEnabled(true);
                    if (isOnClick) {
                        rpt_sw1.setBackgroundResource(R.drawable.sw1);

                        enable_sw(2);
                    }

                }
                if( event.getAction()== MotionEvent.ACTION_DOWN){
                    MainActivity.viewPager.setPagingEnabled(false);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;
                    rpt_sw1.setBackgroundResource(R.drawable.sw2);
                    disable_sw(2);
                }
                if( event.getAction()== MotionEvent.ACTION_MOVE){
                    MainActivity.viewPager.setPagingEnabled(false);
                    // a drag beyond the threshold cancels the press
                    if (isOnClick && (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD)) {
                        isOnClick = false;
                        autoIncrement2 = false;

                            autoIncrement22 = false;

                        rpt_sw1.setBackgroundResource(R.drawable.sw1);

                        enable_sw(2);

                    }
                }
                return false;
            }
        });

        return v;
    }//onCreateView
    /**
     * The top value 4 is displayed as "F". Other values are shown as plain decimal digits.
     */
    final void show_num(int numer){
        String t_num;
        t_num=String.valueOf(numer);
        if (numer==4)
            t_num="F";
        Number1.setText(t_num);
    }
    /**
     * sw_id names the button being released, and the other button is the one changed: 1 re-enables
     * rpt_sw1 and any other value re-enables rpt_lg1.
     */
    private void enable_sw(int sw_id){
        if (sw_id==1)
            rpt_sw1.setEnabled(true);
        else
            rpt_lg1.setEnabled(true);
    }
    private void disable_sw(int sw_id){
        if (sw_id==1)
            rpt_sw1.setEnabled(false);
        else
            rpt_lg1.setEnabled(false);
    }
    /**
     * The event is forwarded only while mListener is non-null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener reference is dropped so the fragment keeps no link to its host after
        // detaching.
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Callback for passing interaction events from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);

    }

    /**
     * When a device is found, the code is written through myBle, and any exception from the write
     * is reported only as a short toast. Otherwise, the code is echoed to bls and counter i is
     * incremented.
     */
    public void send_sw1(String dt){
        if(BleClass.get_hc_found()==1){
            try{
                myBle.write_data(dt);
            }
            catch (Exception e){
                Toast.makeText(getContext(),"Send Data problem",Toast.LENGTH_SHORT).show();
            }
        } else{
            i++;
            bls.setText(dt);
        }
    }


    /**
     * This works like send_sw1, but the no-device branch only echoes the code and does not touch
     * i.
     */
    public void send_sw2(String dt){
        if(BleClass.get_hc_found()==1){
            try{
                myBle.write_data(dt);
            }
            catch (Exception e){
                Toast.makeText(getContext(),"Send Data problem",Toast.LENGTH_SHORT).show();
            }
        } else{
            bls.setText(dt);
        }
    }


    /**
     * Each run does one counter step, then posts a fresh instance after REPEAT_DELAY. Example: a
     * hold lasting 1.3 s after the long press steps at 0, 600 and 1200 ms, then the chain ends at
     * the first run after release.
     */
    class RepetitiveUpdater implements Runnable {
        public void run() {
            if( autoIncrement ){
                if(init_number_flag==1) {
                    init_number++;
                    show_num(init_number);
                    if(init_number==4)
                        init_number_flag=2;
                }
                else if(init_number_flag==2){
                    init_number--;
                    show_num(init_number);
                    if(init_number==0)
                        init_number_flag=1;
                }



                repeatUpdateHandler.postDelayed(new RepetitiveUpdater(), REPEAT_DELAY);
            }
        }

    }



}
