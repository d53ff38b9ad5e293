/*
 * Runs a main-thread timer while the service exists: onCreate posts a Runnable that adds 2 to
 * PKTech_Const.start_admob and start_fb and reposts itself every 2000 ms, so both grow by about
 * one per elapsed second (10 s gives five runs, +10). START_STICKY asks the system to recreate the
 * service after it is killed, and onDestroy removes the pending Runnable to stop counting.
 */
package pelrevel.whatsweb.profilevisiter.pktech.ads;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service{
    Handler mHandler ;
    private Runnable myRunnable;
    @Override
    public void onCreate() {
        super.onCreate();

         mHandler = new Handler();
        Log.d("Oncreate",""+ PKTech_Const.start_admob);
        myRunnable = new Runnable() {
            public void run() {
                PKTech_Const.start_admob = PKTech_Const.start_admob + 2;
                PKTech_Const.start_fb = PKTech_Const.start_fb + 2;
                Log.d("mysearviceTime",PKTech_Const.start_admob+" "+PKTech_Const.start_fb);
                mHandler.postDelayed(myRunnable, 2000);}

        };
        mHandler.postDelayed(myRunnable, 2000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Onstart",""+ PKTech_Const.start_admob);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(myRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
