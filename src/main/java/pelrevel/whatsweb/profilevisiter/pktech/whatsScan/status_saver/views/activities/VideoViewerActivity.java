/*
 * Plays one local video, whose path arrives as the "media_path" intent extra, in a VideoView with
 * a custom control strip. A separate MediaPlayer is created from the same path only to read the
 * total length, which sets the seek bar's maximum and the right half of the "elapsed/total" label.
 * playVideo and pauseVideo swap the play/pause icon, hide or show the center play button, and
 * start or stop a Handler runnable that copies the playback position into the seek bar and label
 * once a second. The seekPosition field is shared by that runnable, the seek bar listener, the
 * completion listener and playVideo, which resumes from it. Tapping the video or the root layout
 * slides the control strip away and hides the action bar, or brings both back.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.views.activities;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class VideoViewerActivity extends AppCompatActivity {

   
    String TAG=VideoViewerActivity.class.getSimpleName();
    Toolbar mToolbar;
    RelativeLayout rootlayout, playCenterIcon;
    LinearLayout mediaOptions ;
    RelativeLayout playPauseLayout ;
    /**
     * Created during field setup on the main thread, so mUpdateSeekbar runs there and may touch
     * views.
     */
    public Handler mSeekbarUpdateHandler = new Handler();
    /**
     * True while the control strip and action bar are shown; toggleOptions reads it to pick the
     * slide direction and then flips it.
     */
    boolean isUp=true;
    AppCompatImageView playPauseIcon ;
    SeekBar seekBar ;
    String mediaPath ;
    TextView duration ;
    /**
     * Total length in milliseconds, or 0 when it could not be read; as the seek bar's maximum, it
     * makes progress values milliseconds too.
     */
    int maxDuration;
    String maxDurationText;
    /**
     * Millisecond position that playVideo resumes from.
     */
    int seekPosition ;
    MediaPlayer mediaPlayer ;
    VideoView video;
    Activity mActivity;
    Context mContext;
    String inComingSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        mActivity = this;
        mContext= getApplicationContext();
        mToolbar = findViewById(R.id.toolbar);
        rootlayout = findViewById(R.id.rootlayout);
        video = findViewById(R.id.video);
        mediaOptions = findViewById(R.id.media_options);
        playPauseLayout = findViewById(R.id.play_pause);
        playPauseIcon = findViewById(R.id.play_pause_icon);
        seekBar = findViewById(R.id.seekbar);
        duration = findViewById(R.id.duration);
        playCenterIcon = findViewById(R.id.play_center);

        setSupportActionBar(mToolbar);

        mediaPath = getIntent().getStringExtra("media_path");
        // Set to the videos type here, so the checks against "fragment_type_gif" below take their
        // other branch: listeners are installed and initVideo runs.
        inComingSource="fragment_type_videos";

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // A null title leaves only the up arrow on the toolbar.
                getSupportActionBar().setTitle(null);

            }
        }catch (Exception e){

        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.release();
        // MediaPlayer.create returns null when the path cannot be opened; getVideoDuration then
        // catches the resulting exception and yields 0.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(mediaPath));
        maxDuration=(int)getVideoDuration();
        maxDurationText=formatVideoDuration(maxDuration);
        seekBar.setMax(maxDuration);
        updateDurationText(formatVideoDuration(0),maxDurationText);
        // Playback starts 100 ms in rather than at zero, and the completion listener resets to the
        // same offset.
        seekPosition=100;

        if(!inComingSource.equals("fragment_type_gif")) {
            initListeners();
        }

        video.setVideoPath(mediaPath);
        if(inComingSource.equals("fragment_type_gif")){
            mediaOptions.setVisibility(View.INVISIBLE);
        }
        else {
            // onResume also calls initVideo after onCreate, so on first launch this start sequence
            // runs twice.
            initVideo();

        }

        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        CommonUtils.logCustomEvent(TAG,"Message","Video viewer opened - "+inComingSource);
    }
    private void hideCenterPlayIcon(){
        playCenterIcon.setVisibility(View.GONE);
        CommonUtils.logCustomEvent(TAG,"Message","Hide center play button - "+inComingSource);
    }
    private void showCenterPlayIcon(){
        if(!inComingSource.equals("fragment_type_gif")) {
            playCenterIcon.setVisibility(View.VISIBLE);
            CommonUtils.logCustomEvent(TAG,"Message","Show center play button - "+inComingSource);
        }
    }
    private void initVideo(){
        if(inComingSource.equals("fragment_type_gif")){
            playVideo();
        }
        else {
            // Seeking and pausing first puts the VideoView at seekPosition; playVideo then seeks
            // to the same point and starts.
            video.seekTo(seekPosition);
            video.pause();
            playVideo();
        }
    }
    public void updateDurationText(String time,String duartionText) {
        duration.setText(time+"/"+duartionText);
    }

    private void initListeners(){
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Without this reset the next playVideo would seek to the end and finish at once.
                seekPosition=100;
                if(inComingSource.equals("fragment_type_gif")) {
                    playVideo();
                }
                else {
                    pauseVideo();
                }
                CommonUtils.logCustomEvent(TAG,"Message","Video completed - "+inComingSource);
            }
        });
        mediaOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logCustomEvent(TAG,"Clicked","Media options clicked - "+inComingSource);
            }
        });
        rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOptions();
                CommonUtils.logCustomEvent(TAG,"Clicked","Root layout - "+inComingSource);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOptions();
                CommonUtils.logCustomEvent(TAG,"Clicked","Video clicked - "+inComingSource);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; setProgress calls from mUpdateSeekbar also land here with
                // fromUser false and would otherwise trigger a seek every second.
                if (fromUser) {
                    seekPosition=progress;
                    video.seekTo(seekPosition);
                    updateDurationText(formatVideoDuration(seekPosition),maxDurationText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playPauseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVideo();
                CommonUtils.logCustomEvent(TAG,"Clicked","Play pause layout clicked - "+inComingSource);

            }
        });
        playCenterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
                CommonUtils.logCustomEvent(TAG,"Clicked","Center play icon clicked - "+inComingSource);
            }
        });
    }

    public void toggleVideo(){
        if(video.isPlaying()){
            pauseVideo();
        }else {
            playVideo();
        }
    }
    public void pauseVideo(){
        video.pause();
        playPauseIcon.setImageDrawable(AppCompatResources.getDrawable(mContext,R.drawable.ic_video_media_play));
        // Removing the runnable freezes the seek bar and label at the paused position.
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        showCenterPlayIcon();
        CommonUtils.logCustomEvent(TAG,"Message","Pause video - "+inComingSource);
    }
    public void playVideo(){
        // seekPosition is kept in step with playback by mUpdateSeekbar, so pause then play
        // continues where it stopped.
        video.seekTo(seekPosition);
        video.start();
        playPauseIcon.setImageDrawable(AppCompatResources.getDrawable(mContext,R.drawable.ic_video_media_pause));
        // Runs the first update at once; the runnable then re-posts itself every second until
        // pauseVideo or onDestroy removes it.
        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);
        hideCenterPlayIcon();
        CommonUtils.logCustomEvent(TAG,"Message","Play video - "+inComingSource);
    }
    public void toggleOptions(){
        if (isUp) {
            slideDown(mediaOptions);
            getSupportActionBar().hide();
            CommonUtils.logCustomEvent(TAG,"Message","Toggle options - hiding - "+inComingSource);
        } else {
            slideUp(mediaOptions);
            getSupportActionBar().show();
            CommonUtils.logCustomEvent(TAG,"Message","Toggle options - showing - "+inComingSource);
        }
        isUp = !isUp;
    }

    private Runnable mUpdateSeekbar = new Runnable() {
        @Override
        public void run() {
            // The position read here drives both the bar and the label and becomes the resume
            // point for the next playVideo.
            seekPosition=video.getCurrentPosition();
            seekBar.setProgress(seekPosition);
            updateDurationText(formatVideoDuration(seekPosition),maxDurationText);
            mSeekbarUpdateHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case android.R.id.home:
                onBackPressed();
        }
        // Reports every menu item as handled, not just home.
        return true;
    }

    // slide the view from below itself to the current position
    public void slideUp(View view){
        // Made visible before animating so the strip is drawn during the slide.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                view.getHeight(),  // fromYDelta
                0
        );
        animate.setDuration(250);
        // Fill-after keeps the view at its end offset once the 250 ms animation finishes.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    // slide the view from its current position to below itself
    public void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                view.getHeight()  // toYDelta
        );
        animate.setDuration(250);
        // The strip stays drawn one height lower after this slide; its visibility is left as it
        // was.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
    /**
     * Reads the length from the separate MediaPlayer; any exception, including one from a null
     * player, yields 0 and so a seek bar maximum of 0.
     */
    private long getVideoDuration(){
        int duration;
        try {
            duration = mediaPlayer.getDuration();
        }catch (Exception e){
            return 0;
        }
        return duration;
    }
    /**
     * Splits milliseconds into whole minutes and leftover seconds: 125000 gives 2 minutes and 125
     * - 120 = 5 seconds, so "2:05"; minutes are not wrapped into hours, so 3725000 gives "62:05".
     */
    public String formatVideoDuration(long millis) {
        return String.format(Locale.getDefault(), "%d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer != null) {
                // Releases only the duration-reading player; the VideoView drives its own
                // playback.
                mediaPlayer.release();
            }
            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        }catch (Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the update runnable and keeps seekPosition at the last read position,
        // which onResume's initVideo plays from.
        pauseVideo();
    }
    @Override
    public void onResume(){
        super.onResume();
        initVideo();
    }
}
