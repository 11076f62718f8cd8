/*
 * Hosts three image buttons that send short code strings over BLE, or show them in bls2 when
 * BleClass reports no device. The first steps a 0-to-4 counter per click and, on long press,
 * starts RepetitiveUpdater chains on the shared Handler until autoIncrement is cleared; its touch
 * listener sends 1001 on press and 1000 on release. The second toggles between 1010 and 1011 on
 * click or long click; the third sends 1100 on press and 1101 on release. While one button is held
 * the other two are disabled and pager paging is off; dragging past a per-button distance cancels
 * the press.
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
 * Use the {@link Second_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Second_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static TextView bls2;
    /**
     * Toggle state of the second button: 1 means the next press sends 1010 and moves to 2, and 2
     * means it sends 1011 and moves back to 1.
     */
    int flag = 1;
    int flag_long = 1;
    /**
     * Set to 2 once the first button's down event has sent 1001, so the release sends the matching
     * 1000 only once; flag_from2 plays the same role for the third button's 1100/1101 pair.
     */
    int flag_from = 1;
    int flag_from2 = 1;

    /**
     * Delay in milliseconds that RepetitiveUpdater passes to postDelayed between steps.
     */
    final long REPEAT_DELAY = 600;



    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment; every
     * RepetitiveUpdater step is posted here.
     */
    Handler repeatUpdateHandler = new Handler();
    /**
     * Set by the first button's long click and cleared on release, cancel or drag;
     * RepetitiveUpdater checks it before each step and repost.
     */
    boolean autoIncrement = false;
    private boolean autoIncrement2 = false;
    private boolean autoIncrement22 = false;
    private boolean autoIncrement3 = false;


    ImageButton rpt_lg2,rpt_sw2,rpt_aux2;
    TextView Number2;
    int i=0,j1=0,j2=0,k=0;
    /**
     * init_number stays within 0 to 4; init_number_flag 1 means the next step counts up and 2
     * means it counts down.
     */
    int init_number =0, init_number_flag=1;



    int init_number2 =0, init_number_flag2=1 ;

    private String mParam1;
    private String mParam2;
    /**
     * All BLE writes from the three send methods go through this instance, while the device-found
     * check is a static BleClass call.
     */
    BleClass myBle = new BleClass();
    private OnFragmentInteractionListener mListener;
    boolean from_long_click = false;
    boolean isOnClick = false;

    public Second_Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Second_Fragment.
     */
    public static Second_Fragment newInstance(String param1, String param2) {
        Second_Fragment fragment = new Second_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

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


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_second_, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rpt_lg2 = (ImageButton)v.findViewById(R.id.imgRepeatF2);
        rpt_sw2 = (ImageButton)v.findViewById(R.id.imgSwF2);
        rpt_aux2  = (ImageButton)v.findViewById(R.id.imgAuxF2);
        // Static, so every instance shares one text view; the send methods write the code string
        // here when no device is found.
        bls2 =  (TextView) v.findViewById(R.id.txtBl);
        Number2 = (TextView) v.findViewById(R.id.txtNumber2);


        rpt_lg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                // Same stepping as RepetitiveUpdater: from 0 a click goes to 1, and at 4 the flag
                // flips so the next clicks give 3, 2, 1, 0 and flip it back.
                if (init_number_flag==1)
                {
                    init_number++;
                    show_num(init_number);
                    if(init_number==4)
                    {init_number_flag=2;}
                }
                else if (init_number_flag==2)
                {
                    init_number--;
                    show_num(init_number);
                    if(init_number==0)
                    {init_number_flag=1;}
                }
            }
        });


        rpt_lg2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View vv) {

                autoIncrement = true;
                // Posted with no delay, so the first step appears as soon as the long press fires;
                // later steps come every REPEAT_DELAY.
                repeatUpdateHandler.post(new RepetitiveUpdater(Second_Fragment.this));
                // Returning true consumes the long click, so releasing after it does not also run
                // the onClick step.
                return true;

            }
        });



        // Returns false for every event, so the button's click and long-click listeners still
        // receive the touches.
        rpt_lg2.setOnTouchListener(new View.OnTouchListener() {
            private final float SCROLL_THRESHOLD = 100;
            private float mDownX, mDownY;


            @Override
            public boolean onTouch(View vv, MotionEvent event) {

                if( (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL) && autoIncrement){
                    autoIncrement = false;
                }

                if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                    // Paging was switched off on down or move so a finger held on the button does
                    // not swipe the pager; release restores it.
                    MainActivity.viewPager.setPagingEnabled(true);
                    if(isOnClick) {
                        rpt_lg2.setBackgroundResource(R.drawable.sw1);
                        // flag_from of 2 means 1001 went out on down; sending 1000 and resetting
                        // to 1 pairs each press code with one release code.
                        if (flag_from == 2) {
                            send_sw1("1000");
                            flag_from = 1;
                        }
                        enable_sw(1);
                    }
                }
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    MainActivity.viewPager.setPagingEnabled(false);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;

                    // The press code goes out on the down event itself, before Android decides
                    // between a click and a long click.
                    send_sw1("1001");
                    flag_from = 2;
                    rpt_lg2.setBackgroundResource(R.drawable.sw2);
                    // Disables the other two buttons so only one can be pressed at a time;
                    // enable_sw(1) on release undoes it.
                    disable_sw(1);
                }
                if (event.getAction()==MotionEvent.ACTION_MOVE){
                    MainActivity.viewPager.setPagingEnabled(false);
                    if(isOnClick) {
                        // A move of more than 100 px on either axis counts as a drag; for example,
                        // a down at x=50 moved to x=160 is 110 px, which clears isOnClick and
                        // stops auto-stepping.
                        if (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD) {
                            isOnClick = false;
                            autoIncrement = false;
                            rpt_lg2.setBackgroundResource(R.drawable.sw1);

                            enable_sw(1);

                        }
                    }
                }
                return false;
            }
        });



        rpt_sw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Click and long click run the same toggle, and the long click returns true, so
                // one press toggles the state once either way.
                if (flag==1)
                {
                    send_sw2("1010");
                    flag = 2;
                }
                else
                {
                    flag =1;
                    send_sw2("1011");

                }

            }
        });


        rpt_sw2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                if (flag==1)
                {
                    send_sw2("1010");
                    flag = 2;
                }
                else
                {
                    flag =1;
                    send_sw2("1011");
                }
                return true;
            }
        });



        rpt_sw2.setOnTouchListener(new View.OnTouchListener() {
            // This listener uses its own isOnClick, separate from the fragment field that the
            // first button's listener uses, and a 50 px drag threshold.
            private final float SCROLL_THRESHOLD = 50;
            private boolean isOnClick;
            private float mDownX, mDownY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if((event.getAction()==MotionEvent.ACTION_UP) && autoIncrement2){
                    autoIncrement2 = false;
                }
                if((event.getAction()==MotionEvent.ACTION_UP) && autoIncrement22){
                    autoIncrement22 = false;
                }

                if (event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                    MainActivity.viewPager.setPagingEnabled(true);
                    if(isOnClick) {
                        rpt_sw2.setBackgroundResource(R.drawable.sw1);

                        enable_sw(2);
                    }
                }
                // The second button sends nothing on touch; its codes come only from the click and
                // long-click handlers, so touch handling here is only background and lockout.
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    MainActivity.viewPager.setPagingEnabled(false);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;

                    rpt_sw2.setBackgroundResource(R.drawable.sw2);
                    disable_sw(2);
                }
                if (event.getAction()==MotionEvent.ACTION_MOVE){
                    MainActivity.viewPager.setPagingEnabled(false);
                    if(isOnClick) {
                        if (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD) {
                            isOnClick = false;
                            autoIncrement2 = false;
                            autoIncrement22 = false;
                            rpt_sw2.setBackgroundResource(R.drawable.sw1);

                            enable_sw(2);

                        }
                    }
                }
                return false;
            }
        });




        rpt_aux2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click on the third button only resets k; its codes are sent by the touch
                // listener.
                k=0;
            }
        });


        rpt_aux2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Consumes the long click so that releasing after a long hold does not also run
                // onClick.
                return true;
            }
        });



        rpt_aux2.setOnTouchListener(new View.OnTouchListener() {
            // Uses a 30 px drag threshold, with its own press state.
            private final float SCROLL_THRESHOLD = 30;
            private boolean isOnClick;
            private float mDownX, mDownY;


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if( (event.getAction()== MotionEvent.ACTION_UP) && autoIncrement3){
                    autoIncrement3 = false;
                }

                if (event.getAction()== MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL){
                    MainActivity.viewPager.setPagingEnabled(true);
                    if(isOnClick) {
                        rpt_aux2.setBackgroundResource(R.drawable.aux1);
                        // 1101 is sent only when the down event sent 1100, mirroring the first
                        // button's press/release pairing.
                        if(flag_from2==2)
                        {send_sw3("1101");
                            flag_from2 = 1;
                        }
                        enable_sw(3);
                    }
                }
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    MainActivity.viewPager.setPagingEnabled(false);
                    mDownX = event.getX();
                    mDownY = event.getY();
                    isOnClick = true;

                    send_sw3("1100");
                    flag_from2 =2;
                    rpt_aux2.setBackgroundResource(R.drawable.aux2);
                    disable_sw(3);
                }
                if (event.getAction()==MotionEvent.ACTION_MOVE){
                    MainActivity.viewPager.setPagingEnabled(false);
                    if(isOnClick) {
                        if (Math.abs(mDownX - event.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY - event.getY()) > SCROLL_THRESHOLD) {
                            isOnClick = false;
                            rpt_aux2.setBackgroundResource(R.drawable.aux1);
                            autoIncrement3 = false;
                            enable_sw(3);

                        }
                    }
                }
                return false;
            }
        });


        return  v;
    }
    /**
     * Shows the value in decimal except 4, which is shown as F; for example, 2 shows "2" and 4
     * shows "F".
     */
    final void show_num(int numer)
    {
        String t_num = String.valueOf(numer);
        if (numer==4)
        { t_num = "F";}
        Number2.setText(t_num);
    }

    /**
     * sw_id names the button being released: 1 re-enables the second and third, 2 the first and
     * third, and any other value the first and second.
     */
    private void enable_sw(int sw_id) {

        if (sw_id==1) {
            rpt_sw2.setEnabled(true);
            rpt_aux2.setEnabled(true);

        }
        else if (sw_id==2) {

            rpt_lg2.setEnabled(true);
            rpt_aux2.setEnabled(true);
        }
        else
        {
            rpt_lg2.setEnabled(true);
            rpt_sw2.setEnabled(true);
        }




    }
    /**
     * Mirror of enable_sw: disables the two buttons other than the one named by sw_id, with any
     * value other than 1 or 2 treated as the third.
     */
    private void disable_sw(int sw_id) {

        if (sw_id==1) {
            rpt_sw2.setEnabled(false);
            rpt_aux2.setEnabled(false);

        }
        else if (sw_id==2) {

            rpt_lg2.setEnabled(false);
            rpt_aux2.setEnabled(false);
        }
        else
        {
            rpt_lg2.setEnabled(false);
            rpt_sw2.setEnabled(false);
        }

    }



    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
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
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }



    /**
     * When get_hc_found() returns 1 the code is written over BLE and any exception becomes a short
     * toast; otherwise the code is only shown in bls2.
     */
    public void send_sw1(String dt)
    {
        if (BleClass.get_hc_found()==1)
        {
            try {
                myBle.write_data(dt);
            } catch (Exception e) {
                Toast.makeText(getContext(), "Send Data problem" , Toast.LENGTH_SHORT).show();
            }
        }
        else
        {

            bls2.setText(dt);
        }

    }

    public void send_sw2(String dt)
    {
        if (BleClass.get_hc_found()==1)
        {
            try {
                myBle.write_data(dt);
            } catch (Exception e) {
                Toast.makeText(getContext(), "Send Data problem" , Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Counts codes that took the no-device path, in addition to showing them in bls2.
            j1++;
            bls2.setText(dt);

        }
    }

    /**
     * Same send path as send_sw1, used for the third button's 1100 and 1101 codes.
     */
    public void send_sw3(String dt) {

        if (BleClass.get_hc_found()==1)
        {
            try {
                myBle.write_data(dt);
            } catch (Exception e) {
                Toast.makeText(getContext(), "Send Data problem" , Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            bls2.setText(dt);

        }
    }

}
