/*
 * Handler that receives numbered callback messages on the looper given at construction and turns
 * each into work on the owning player. handleMessage first drops everything while the owner's JNI
 * bridge is unavailable or the native library failed to load, then branches on message.what. Some
 * ids are wrapped into typed payload objects and delivered through owner.sendVOEvent, and the
 * method then returns. Other ids change owner state (audio render, overlay view, native
 * parameters, native close) and then fall through to the generic forwarding to the event listener.
 * One id forces a seek relative to the current position.
 */
package com.telvinex.OSMPPlayerImpl;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_CUSTOMERTAGID;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPUtils.voLog;
import com.telvinex.OSMPUtils.voOSChunkInfo;
import com.telvinex.OSMPUtils.voOSPlaylistDataImpl;
import com.telvinex.OSMPUtils.voOSSEIPicTiming;
import com.telvinex.OSMPUtils.voOSSEIUserDataImpl;
import com.telvinex.OSMPUtils.voOSSessionDataImpl;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_OUTPUT_CONTROL_TYPE;
import com.telvinex.OSMPUtils.voOSType.VOOSMP_SEI_EVENT_FLAG;

/**
 * Every piece of state it reads or changes lives on the owner; the handler holds none of its own
 * besides the owner reference.
 */
class VOCommonPlayerJavaImpl$EventHandler extends Handler
{
  /**
   * Player whose fields (mJNI, mPlayer, mAudioRender, mView, listeners) each branch reads and
   * updates; set once in the constructor.
   */
  final VOCommonPlayerJavaImpl owner;

  /**
   * Passing the looper to super means handleMessage runs on that looper's thread, whichever thread
   * posted the message.
   */
  public VOCommonPlayerJavaImpl$EventHandler(VOCommonPlayerJavaImpl owner, Looper looper)
  {
    super(looper);
    this.owner = owner;
  }

  /**
   * Every branch either returns right after delivering a typed event, or drops into the shared
   * forwarding at the end, where the raw what, arg1, arg2 and obj go to sendVOEvent only if
   * mEventListener is set.
   */
  @Override
  public void handleMessage(Message message)
  {
    // Availability is checked before anything touches owner state, so messages still queued after
    // the native side is gone are logged and discarded rather than acted on.
    if (!this.owner.mJNI.isAvailable())
    {
      voLog.w("@@@VOCommonPlayerJavaImpl", "vomeplayer went away with unhandled events");
      return;
    }
    if (!VOCommonPlayerJNI.mJNILoaded)
    {
      voLog.e("@@@VOCommonPlayerJavaImpl", "Fail to load JNI library");
      return;
    }
    // The id is logged as eight hex digits; the log call is guarded so the argument array is only
    // built when logging is on.
    if (voLog.enablePrintLog())
      voLog.v("@@@VOCommonPlayerJavaImpl", "handleMessage id:0x%08x", new Object[] { Integer.valueOf(message.what) });
    // Customer tag messages are delivered to the listener first; the string built afterwards only
    // feeds the log line below and does not change what was sent.
    if (message.what == -252706814)
    {
      this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG, message.arg1, message.arg2, message.obj);
      // Stays empty for tag ids other than the two handled below, so the log then shows an empty
      // text.
      String str = "";
      // A timed tag carries raw bytes, decoded with the platform default charset; a DASH emsg box
      // tag already carries a String.
      if (message.arg1 == VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAGID_TIMEDTAG.getValue())
      {
        byte[] tagBytes = (byte[])message.obj;
        str = new String(tagBytes);
      }
      else if (message.arg1 == VO_OSMP_SRC_CUSTOMERTAGID.VO_OSMP_SRC_CUSTOMERTAG_DASH_EMSG_BOX.getValue())
        str = (String)message.obj;
      if (voLog.enablePrintLog())
        voLog.v("@@@VOCommonPlayerJavaImpl", "messageCustomerTag sendVOEvent VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_CUSTOMER_TAG timestamp is %d, %s", new Object[] { Integer.valueOf(message.arg2), str });
      return;
    }
    // The two HTTP download ids are passed through unchanged and return at once, so they never
    // reach the generic forwarding below.
    if (message.what == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD.getValue())
    {
      this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD, message.arg1, message.arg2, message.obj);
      return;
    }
    if (message.what == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL.getValue())
    {
      this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL, message.arg1, message.arg2, message.obj);
      return;
    }
    // The View in obj goes to owner.setViewInMainThread; nothing is forwarded to the listener for
    // this id.
    if (message.what == -252706807)
    {
      this.owner.setViewInMainThread((View)message.obj);
      return;
    }
    // obj must be a Boolean bluetooth state; it is handed to the audio render before deciding
    // whether to reseek.
    if (message.what == -252706801)
    {
      this.owner.mAudioRender.setBluetoothStatus((Boolean)message.obj);
      // The seek is issued when the force flag is set or the audio render reports its DSP clock
      // disabled, and a player exists; it targets the position the player reports, so the playback
      // point stays where it is.
      if ((VOCommonPlayerJavaImpl.IS_FORCE_SEEK_BLUETOOTH_DISCONNECTED || !this.owner.mAudioRender.DSPClockEnable()) && (this.owner.mPlayer != null))
      {
        long position = this.owner.mPlayer.getPosition();
        this.owner.mPlayer.setPosition(position);
      }
      return;
    }
    // Every id except -2147483621, and except 72 while IS_DNA_TV is set, goes through this block;
    // those two cases skip to the forced seek in the else branch.
    if ((message.what != -2147483621) && ((message.what != 72) || (!VOCommonPlayerJavaImpl.IS_DNA_TV)))
    {
      // Ids -252706803 and 8193 are swallowed here: no action and no forwarding.
      if (message.what == -252706803)
        return;
      if (message.what == 8193)
        return;
      // arg1 picks the analytics listener: 0 notifies mAnalyticsExportListener, 1 notifies
      // mAnalyticsVoExportListener, any other value notifies neither; the message is never
      // forwarded.
      if (message.what == 83886084)
      {
        if ((this.owner.mAnalyticsExportListener != null) && (message.arg1 == 0))
          this.owner.mAnalyticsExportListener.onVOAnalyticsEvent();
        if ((this.owner.mAnalyticsVoExportListener != null) && (message.arg1 == 1))
          this.owner.mAnalyticsVoExportListener.onVOAnalyticsEvent();
        return;
      }
      // Id 15 goes to the video view controller if one exists and then still reaches the generic
      // forwarding at the end.
      if (message.what == 15)
      {
        if (this.owner.mVideoViewCtrl != null)
          this.owner.mVideoViewCtrl.handleExternalMessage(message);
      }
      else
      {
        // obj is passed unchanged to owner.setParameter with id 96, and the message is not
        // forwarded.
        if (message.what == 50331653)
        {
          this.owner.setParameter(96, message.obj);
          voLog.v("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_SRC_CB_Output_Control_Settings, SetParam VOOSMP_PID_OUTPUT_CONTROL_SETTINGS.");
          return;
        }
        // arg1 is a bit mask of output control types and arg2 the value; the message is forwarded
        // to the listener after these steps.
        if (message.what == 37)
        {
          if (voLog.enablePrintLog())
            voLog.v("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_CB_Block_Output, output control type is 0x%X, value is %d", new Object[] { Integer.valueOf(message.arg1), Integer.valueOf(message.arg2) });
          // Anti-mirroring alone only acts when the all-display bit is clear. Example: arg1 with
          // just the anti-mirroring bit and arg2 0 closes Miracast; arg1 with anti-mirroring plus
          // all-display skips this branch and takes the overlay branch below.
          if (((message.arg1 & VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ANTI_MIRRORING.getValue()) > 0) && ((message.arg1 & VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY.getValue()) == 0))
          {
            if ((this.owner.mOutputControlServer != null) && (message.arg2 == 0))
              this.owner.mOutputControlServer.closeMiracast();
          }
          else if (((message.arg1 & VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_ALL_DISPLAY.getValue()) > 0) || ((message.arg1 & VOOSMP_OUTPUT_CONTROL_TYPE.VOOSMP_OUTPUT_CONTROL_TYPE_HDCP.getValue()) > 0))
          {
            // arg2 0 blocks the display by covering the view, arg2 1 removes the block; any other
            // arg2, or no mView, does nothing.
            if ((this.owner.mView != null) && (message.arg2 == 0))
            {
              // Cover the playback view with a black overlay view
              if (this.owner.mOverWritedView == null)
              {
                // Created once and reused, so repeated block messages move or raise the same black
                // view instead of stacking new ones.
                this.owner.mOverWritedView = new View(this.owner.mContext);
                this.owner.mOverWritedView.setBackgroundColor(Color.BLACK);
              }
              // Read before any change so the code can tell whether the overlay is already
              // attached, and where.
              ViewParent overlayParent = this.owner.mOverWritedView.getParent();
              // MATCH_PARENT in both directions makes the overlay fill the whole parent of the
              // playback view.
              ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
              ViewParent viewParent = this.owner.mView.getParent();
              // The overlay is only added when the playback view's parent is a RelativeLayout or
              // FrameLayout; otherwise the block is only logged.
              if (!(viewParent instanceof RelativeLayout) && !(viewParent instanceof FrameLayout))
                voLog.e("@@@VOCommonPlayerJavaImpl", "Receive VOOSMP_CB_Block_Output, Current playback view's parent layout isn't RelativeLayout or FrameLayout, don't implement block all display function.");
              else if (viewParent.equals(overlayParent))
                this.owner.mOverWritedView.bringToFront();
              else
              {
                // A View can have only one parent, so it is detached from its old parent first;
                // addView would throw for a child that still has one.
                if (overlayParent != null)
                  ((ViewGroup)overlayParent).removeView(this.owner.mOverWritedView);
                ((ViewGroup)viewParent).addView(this.owner.mOverWritedView, layoutParams);
              }
            }
            else if ((this.owner.mView != null) && (message.arg2 == 1))
            {
              // arg2 1 lifts the block via owner.removeView.
              this.owner.removeView();
            }
          }
        }
        else if ((message.what != 42) && (message.what != 46))
        {
          // Ids 42 and 46 skip this chain and go to the video view controller in the last else; id
          // 33 sets native parameter 114 to 1 and is then forwarded as well.
          if (message.what == 33)
            this.owner.mJNI.nativeSetParam(114L, 1);
          else
          {
            // The media type change is sent as an adaptive streaming info event, with arg1 moved
            // into the second event parameter.
            if (message.what == 18)
            {
              VO_OSMP_RETURN_CODE code = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
              this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_MEDIATYPE_CHANGE.getValue(), message.arg1, message.obj);
              return;
            }
            // arg1 picks the adaptive streaming info sub-event: 6, 5, 13 and 7 are converted and
            // returned; any other arg1 falls through to the generic forwarding.
            if (message.what == 33554480)
            {
              // arg1 6 is delivered as chunk download success. A null obj still sends the event,
              // with a null payload.
              if (message.arg1 == 6)
              {
                voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK");
                VOOSMPChunkInfoImpl chunkInfoImpl = null;
                if (message.obj != null)
                {
                  voOSChunkInfo chunkInfo = (voOSChunkInfo)message.obj;
                  // Copies each voOSChunkInfo field into the public chunk object, turning the
                  // error type enum into its int value.
                  chunkInfoImpl = new VOOSMPChunkInfoImpl(chunkInfo.Type(), chunkInfo.RootUrl(), chunkInfo.Url(), chunkInfo.StartTime(), chunkInfo.Duration(), chunkInfo.TimeScale(), chunkInfo.ErrorType().getValue(), chunkInfo.ErrorCode(), chunkInfo.ChunkID(), chunkInfo.DownloadTime(), chunkInfo.DownloadSize(), chunkInfo.Bitrate());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK.getValue(), 0, chunkInfoImpl);
                return;
              }
              // arg1 5 is delivered as a dropped chunk, with the same chunk conversion and null
              // handling as above.
              if (message.arg1 == 5)
              {
                voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DROPPED");
                VOOSMPChunkInfoImpl chunkInfoImpl = null;
                if (message.obj != null)
                {
                  voOSChunkInfo chunkInfo = (voOSChunkInfo)message.obj;
                  chunkInfoImpl = new VOOSMPChunkInfoImpl(chunkInfo.Type(), chunkInfo.RootUrl(), chunkInfo.Url(), chunkInfo.StartTime(), chunkInfo.Duration(), chunkInfo.TimeScale(), chunkInfo.ErrorType().getValue(), chunkInfo.ErrorCode(), chunkInfo.ChunkID(), chunkInfo.DownloadTime(), chunkInfo.DownloadSize(), chunkInfo.Bitrate());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DROPPED.getValue(), 0, chunkInfoImpl);
                return;
              }
              // arg1 13 wraps the session data items into the public session object.
              if (message.arg1 == 13)
              {
                VOOSMPSessionDataImpl sessionDataImpl = null;
                if (message.obj != null)
                {
                  voOSSessionDataImpl sessionData = (voOSSessionDataImpl)message.obj;
                  sessionDataImpl = new VOOSMPSessionDataImpl(sessionData.getItems());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_SESSION_DATA.getValue(), 0, sessionDataImpl);
                return;
              }
              // arg1 7 is delivered as playlist download success, carrying a converted playlist
              // object or null.
              if (message.arg1 == 7)
              {
                VOOSMPPlaylistDataImpl playlistDataImpl = null;
                if (message.obj != null)
                {
                  voOSPlaylistDataImpl playlistData = (voOSPlaylistDataImpl)message.obj;
                  // Copies URLs, data, size and error code, turning the playlist type and error
                  // type enums into int values.
                  playlistDataImpl = new VOOSMPPlaylistDataImpl(playlistData.getSZRootUrl(), playlistData.getSZUrl(), playlistData.getSZNewUrl(), playlistData.getData(), playlistData.getDataSize(), playlistData.getPlaylistType().getValue(), playlistData.getErrorType().getValue(), playlistData.getErrorCode());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO, VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_PLAYLIST_DOWNLOADOK.getValue(), 0, playlistDataImpl);
                return;
              }
            }
            else if (message.what == 33554512)
            {
              // Stays null when obj is null, so the warning is still sent with no payload.
              Object warningData = null;
              // arg1 is kept as the warning's first parameter; any value other than 1 to 4 breaks
              // out and reaches the generic forwarding.
              switch (message.arg1)
              {
              default:
                break;
              // Warnings 1, 2 and 3 carry chunk info.
              case 1:
              case 2:
              case 3:
                if (voLog.enablePrintLog())
                  voLog.d("@@@VOCommonPlayerJavaImpl", "VOOSMP_SRC_CB_Adaptive_Stream_Warning :%d", new Object[] { Integer.valueOf(message.arg1) });
                if (message.obj != null)
                {
                  voOSChunkInfo chunkInfo = (voOSChunkInfo)message.obj;
                  warningData = new VOOSMPChunkInfoImpl(chunkInfo.Type(), chunkInfo.RootUrl(), chunkInfo.Url(), chunkInfo.StartTime(), chunkInfo.Duration(), chunkInfo.TimeScale(), chunkInfo.ErrorType().getValue(), chunkInfo.ErrorCode(), chunkInfo.ChunkID(), chunkInfo.DownloadTime(), chunkInfo.DownloadSize(), chunkInfo.Bitrate());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, message.arg1, 0, warningData);
                return;
              // Warning 4 carries playlist data instead of chunk info.
              case 4:
                if (message.obj != null)
                {
                  voOSPlaylistDataImpl playlistData = (voOSPlaylistDataImpl)message.obj;
                  warningData = new VOOSMPPlaylistDataImpl(playlistData.getSZRootUrl(), playlistData.getSZUrl(), playlistData.getSZNewUrl(), playlistData.getData(), playlistData.getDataSize(), playlistData.getPlaylistType().getValue(), playlistData.getErrorType().getValue(), playlistData.getErrorCode());
                }
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING, message.arg1, 0, warningData);
                return;
              }
            }
            else
            {
              if (message.what == 28)
              {
                // arg1 and arg2 and the byte array in obj are wrapped as a PCM buffer, delivered
                // with both event parameters set to 0.
                VOOSMPPCMBufferImpl pcmBuffer = new VOOSMPPCMBufferImpl(message.arg1, message.arg2, (byte[])message.obj);
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PCM_OUTPUT, 0, 0, pcmBuffer);
                return;
              }
              if (message.what == 68)
              {
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_CRYPTOEXCEPTION, message.arg1, message.arg2, message.obj);
                return;
              }
              if (message.what == 70)
              {
                this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_MEDIACODEC_ILLEGAL_STATE_EXCEPTION, message.arg1, message.arg2, message.obj);
                return;
              }
              // For SEI messages arg1 is the SEI flag; only picture timing and unregistered user
              // data are converted here, and other flags reach the generic forwarding.
              if (message.what == 25)
              {
                // A null obj still sends the event, with a null picture timing payload.
                if (message.arg1 == VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_EVENT_PIC_TIMING.getValue())
                {
                  if (voLog.enablePrintLog())
                    voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 is %d", new Object[] { Integer.valueOf(message.arg1) });
                  VOOSMPSEIPicTimingImpl picTimingImpl = null;
                  if (message.obj != null)
                    picTimingImpl = new VOOSMPSEIPicTimingImpl((voOSSEIPicTiming)message.obj);
                  this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO, message.arg1, 0, picTimingImpl);
                  return;
                }
                // The user data object is filled from obj via setData before it is sent.
                if (message.arg1 == VOOSMP_SEI_EVENT_FLAG.VOOSMP_FLAG_SEI_USER_DATA_UNREGISTERED.getValue())
                {
                  VOOSMPSEIUserDataUnregisteredImpl userDataImpl = null;
                  if (message.obj != null)
                  {
                    userDataImpl = new VOOSMPSEIUserDataUnregisteredImpl();
                    userDataImpl.setData((voOSSEIUserDataImpl)message.obj);
                  }
                  // Only the log detail differs: field count and the first field's length are
                  // printed only when a payload exists.
                  if (userDataImpl == null)
                  {
                    if (voLog.enablePrintLog())
                      voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 is %d", new Object[] { Integer.valueOf(message.arg1) });
                  }
                  else if (voLog.enablePrintLog())
                    voLog.v("@@@VOCommonPlayerJavaImpl", "VO_OSMP_CB_SEI_INFO event, SEI type, param1 = %d,FieldCount = %d, FieldLength = %d", new Object[] { Integer.valueOf(message.arg1), Integer.valueOf(userDataImpl.getFieldCount()), Integer.valueOf(userDataImpl.getFieldLength(0)) });
                  this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEI_INFO, message.arg1, 0, userDataImpl);
                  return;
                }
              }
              else if (message.what == 13)
              {
                // Seek completion is passed to the audio render when one exists, and the message
                // then continues to the generic forwarding.
                voLog.e("@@@VOCommonPlayerJavaImpl", "mbSeeking  mAudioRender " + this.owner.mAudioRender);
                if (this.owner.mAudioRender != null)
                  this.owner.mAudioRender.setSeekComplete();
                if (voLog.enablePrintLog())
                  voLog.v("@@@VOCommonPlayerJavaImpl", "java VOOSMP_CB_SeekComplete, param1 is %d, param2 is :%d vo_ads_manager", new Object[] { Integer.valueOf(message.arg1), Integer.valueOf(message.arg2) });
              }
              else if (message.what != 1)
              {
                // Id 1 has no action here and is only forwarded; ids 5 and 3 reset the audio DSP
                // clock and are then forwarded.
                if ((message.what != 5) && (message.what != 3))
                {
                  // A non-zero arg1 closes the native player; the message is still forwarded
                  // afterwards.
                  if (message.what == 33554448)
                  {
                    if (message.arg1 != 0)
                      this.owner.mJNI.nativeClose();
                  }
                  else if ((message.what != 22) && (message.what == 71))
                  {
                    // Id 71 is delivered as a recover-normal-playback event and returns, so it is
                    // not forwarded twice.
                    this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_RECOVER_NORMALPLAYBACK, message.arg1, message.arg2, message.obj);
                    return;
                  }
                }
                else if (this.owner.mAudioRender != null)
                {
                  // Only runs when an audio render exists.
                  this.owner.mAudioRender.resetAudioDSPClock();
                }
              }
            }
          }
        }
        else if (this.owner.mVideoViewCtrl != null)
        {
          this.owner.mVideoViewCtrl.handleExternalMessage(message);
        }
      }
      // Forward everything not consumed above to the event listener
      if (this.owner.mEventListener != null)
        this.owner.sendVOEvent(VO_OSMP_CB_EVENT_ID.valueOf(message.what), message.arg1, message.arg2, message.obj);
      return;
    }
    else
    {
      // Playback head position error: force a seek by the reported offset
      long position = this.owner.mPlayer.getPosition() + message.arg1;
      this.owner.mPlayer.setPosition(position);
      voLog.e("@@@VOCommonPlayerJavaImpl", "OnPlaybackHeadPosError , notify VOMP_CB_NeedToForceSeek !  SeekOffset :" + message.arg1);
    }
  }
}
