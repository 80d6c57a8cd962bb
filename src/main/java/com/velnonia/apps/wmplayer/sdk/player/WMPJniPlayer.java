/*
 * Wraps the wmplayersdk native library as one shared instance per process. The static block loads
 * an iomx library chosen by Android version and then wmplayersdk, and getInstance creates the
 * object lazily. init must run before playback calls, because it sets up the native side and binds
 * EventHandler. destroy tears that down and clears the init flag, and restart runs destroy and
 * then init on the existing instance. Playback and surface control go straight to native methods.
 * Audio buffers pushed through initAout, playAudio, pauseAout and closeAout go to a Java
 * AudioOutput. The remaining fields hold decoding settings.
 */
package com.velnonia.apps.wmplayer.sdk.player;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

/**
 * A thin JNI layer around the wmplayersdk native library.
 */
public class WMPJniPlayer {

	public static final int HW_ACCELERATION_AUTOMATIC = -1;
	public static final int HW_ACCELERATION_DISABLED = 0;
	public static final int HW_ACCELERATION_DECODING = 1;
	public static final int HW_ACCELERATION_FULL = 2;

	private static final String TAG = "WMPJniPlayer";
	/**
	 * Nothing in this class assigns this handle; it is passed to the native playMRL, and finalize
	 * calls destroy only while it is non-zero.
	 */
	private long mJniPlayerInstance = 0;
	private static WMPJniPlayer sInstance;

	private int mInternalMediaPlayerIndex = 0;
	/**
	 * Handle passed to setNativeEqualizer each time the equalizer is applied.
	 */
	private long mInternalMediaPlayerInstance = 0;
	private boolean mIsBufferingLog = false;
	private StringBuffer mDebugLogBuffer;

	private int hardwareAcceleration = HW_ACCELERATION_AUTOMATIC; // Let's let wmplayer choose

	public final static int AOUT_AUDIOTRACK_JAVA = 0;
	public final static int AOUT_AUDIOTRACK = 1;
	public final static int AOUT_OPENSLES = 2;
	/**
	 * OpenSL ES when WMPUtil reports Gingerbread or later, otherwise the Java AudioTrack output.
	 */
	private int aout = WMPUtil.isGingerbreadOrLater() ? AOUT_OPENSLES
			: AOUT_AUDIOTRACK_JAVA;
	public final static int VOUT_ANDROID_SURFACE = 0;
	public final static int VOUT_OPEGLES2 = 1;
	private int vout = VOUT_ANDROID_SURFACE;
	/**
	 * A negative value makes getDeblocking derive a level from the machine specs.
	 */
	private int deblocking = -1;
	private String chroma = "";
	private boolean verboseMode = false;
	private float[] equalizer = null;
	private boolean frameSkip = false;
	private int networkCaching = 700;

	private boolean mIsInitialized = false;

	/**
	 * Does nothing while no instance exists; if init throws, the error is only logged and the
	 * instance stays destroyed with its init flag false.
	 */
	public static synchronized void restart(Context context) {
		if (sInstance != null) {
			try {
				sInstance.destroy();
				sInstance.init(context);
			} catch (WMPException e) {
				Log.e(TAG, "Unable to reinit wmplayer: " + e);
			}
		}
	}

	public static synchronized WMPJniPlayer getExistingInstance() {
		return sInstance;
	}

	/**
	 * Creates the object without calling init, so callers still have to run init before playback.
	 */
	public static synchronized WMPJniPlayer getInstance() throws WMPException {
		if (sInstance == null)
			sInstance = new WMPJniPlayer();
		return sInstance;
	}

	static {
		// Load native libraries.
		try {
			// Picks one iomx variant by SDK_INT band; above KITKAT none is loaded, and a failure
			// is logged only on SDK 15 or lower.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
				System.loadLibrary("iomx-gingerbread");
			else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
				System.loadLibrary("iomx-hc");
			else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
				System.loadLibrary("iomx-ics");
			else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) 
				System.loadLibrary("iomx-jbmr2");
			else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				System.loadLibrary("iomx-kk");
			}
		} catch (Throwable t) {
			if (Build.VERSION.SDK_INT <= 15 /* Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 */)
				Log.w(TAG, "Unable to load the iomx library: " + t);
		}
		// wmplayersdk is required, so either loading error ends the process.
		try {
			System.loadLibrary("wmplayersdk");
		} catch (UnsatisfiedLinkError ule) {
			Log.e(TAG, "Can't load wmplayersdk library: " + ule);
			System.exit(1);
		} catch (SecurityException se) {
			Log.e(TAG, "Encountered a security issue when loading wmplayersdk library: " + se);
			System.exit(1);
		}
	}

	private WMPJniPlayer() {
	}

	public void init(Context context) throws WMPException {
		Log.v(TAG, "Initializing WMPJniPlayer");
		// The buffer is replaced even on a repeated call, before the early return.
		mDebugLogBuffer = new StringBuffer();
		if (mIsInitialized == true)
			return;

		if (!WMPUtil.hasCompatibleCPU(context)) {
			Log.e(TAG, WMPUtil.getErrorMsg());
			throw new WMPException();
		}
		nativeInit();
		// The flag is set only after nativeInit and the handler binding both succeed, so a throw
		// leaves it false and the next init retries everything.
		setEventHandler(EventHandler.getInstance());
		mIsInitialized = true;
	}

	private native void nativeInit() throws WMPException;

	private native void nativeDestroy();

	public void destroy() {
		Log.v(TAG, "Destroying WMPJniPlayer instance");
		// Native teardown, then handler detach, then the flag reset, so a later init runs in full.
		nativeDestroy();
		detachEventHandler();
		mIsInitialized = false;
	}

	@Override
	protected void finalize() {
		if (mJniPlayerInstance != 0) {
			Log.d(TAG, "WMPJniPlayer is was destroyed yet before finalize()");
			destroy();
		}
	}

	public interface OnNativeCrashListener {
		public void onNativeCrash();
	}

	private OnNativeCrashListener mOnNativeCrashListener;

	public void setOnNativeCrashListener(
			OnNativeCrashListener onNativeCrashListener) {
		mOnNativeCrashListener = onNativeCrashListener;
	}

	private void onNativeCrash() {
		// With no listener set, the crash notice is dropped.
		if (mOnNativeCrashListener != null)
			mOnNativeCrashListener.onNativeCrash();
	}
	
	private native void playMRL(long jniPlayerInstance, String mrl, String[] medialist);

	public void playMRL(String mrl) {
		// Plays a single location with no media list.
		playMRL(mJniPlayerInstance, mrl, null);
	}

	public native void eventVideoPlayerActivityCreated(boolean created);

	public native void detachSurface();

	public native void attachSurface(Surface surface, IVideoPlayer videoPlayer);

	public native void setSurface(Surface surface);

	public native void play();

	public native void pause();

	public native void stop();

	public native boolean isPlaying();

	public native int getPlayerState();

	public int getVout() {
		return this.vout;
	}

	public int getAout() {
		return this.aout;
	}

	private native void detachEventHandler();
	private native void setEventHandler(EventHandler eventHandler);

	/* AudioOutput */
	private AudioOutput mAout = new AudioOutput();

	public void initAout(int sampleRate, int channels, int precision) {
		Log.d(TAG, "Opening the java audio output");
		mAout.init(sampleRate, channels, precision);
	}

	public void playAudio(byte[] audioData, int size) {
		mAout.playBuffer(audioData, size);
	}

	public void pauseAout() {
		Log.d(TAG, "Pausing the java audio output");
		mAout.pause();
	}

	public void closeAout() {
		Log.d(TAG, "Closing the java audio output");
		mAout.release();
	}

	/* AudioOutput END */

	public int getNetworkCaching() {
		return networkCaching;
	}

	public int getHardwareAcceleration() {
		return hardwareAcceleration;
	}

	public float[] getEqualizer() {
		return equalizer;
	}

	public String getChroma() {
		return chroma;
	}

	public int getDeblocking() {
		// For example, with no explicit value, an ARMv6 CPU without ARMv7 or a MIPS CPU gets 4. A
		// frequency of 1000 with bogoMIPS 1300 and 4 processors gets 1 through the bogoMIPS
		// branch. Anything else gets 3.
		if (deblocking < 0) {
			// Try to set a decent value
			WMPUtil.MachineSpecs m = WMPUtil.getMachineSpecs();
			if ((m.hasArmV6 && !m.hasArmV7) || m.hasMips)
				return 4;
			if (m.frequency >= 1200 && m.processors > 2)
				return 1;
			else if (m.bogoMIPS >= 1200 && m.processors > 2) {
				Log.d(TAG, "Used bogoMIPS due to lack of frequency info");
				return 1;
			} else
				return 3;
		} else {
			// Explicit values above 4 fall back to 3, and 0 to 4 are returned unchanged.
			if (deblocking > 4)
				return 3;
			return deblocking;
		}
	}

	public boolean frameSkipEnabled() {
		return frameSkip;
	}

	public boolean isVerboseMode() {
		return verboseMode;
	}

	public void setEqualizer(float[] eq) {
		equalizer = eq;
		// Pushes the new bands to the native player at once, including a null array.
		applyEqualizer();
	}

	private native int setNativeEqualizer(long jniPlayerInstance, float [] bands);

	private void applyEqualizer() {
		setNativeEqualizer(mInternalMediaPlayerInstance, equalizer);
	}

	public void setNetworkCaching(int nc) {
		// Only stored here and read back through getNetworkCaching.
		networkCaching = nc;
	}

	public void setFrameSkip(boolean s) {
		frameSkip = s;
	}
}
