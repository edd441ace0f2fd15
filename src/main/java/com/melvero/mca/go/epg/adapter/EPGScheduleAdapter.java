/*
 * Feeds a ViewPager with one page per program of a single channel, from the program on now
 * onwards, plus placeholder schedules for gaps or an empty list. Page sizes are static fields,
 * read from resources by the first instance and recomputed for all instances by
 * updateLayoutMetrics. Page views are recycled through two stacks, one per orientation.
 * getPositionForTime finds the page for a time and also records that time, and instantiateItem
 * later uses it to show an ended last program as the placeholder. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged from trimExpiredSchedule or a list change rebuilds all
 * pages.
 */
package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.gvpclient.GvpConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import mx.movistar.go.R;

public class EPGScheduleAdapter extends PagerAdapter {

	//Lista de schedules que muestra el ViewPager
	public final List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();

	private LiveChannelMode channelMode;
	public long channelId;
	public String channelName = "";

	/**
	 * Cover of the page showing the program on now, kept so trimExpiredSchedule can refresh it; it
	 * is cleared whenever the list is replaced.
	 */
	private EPGCoverLayout activeCoverLayout;
	/**
	 * Set by getPositionForTime and compared by instantiateItem with the last program's end time.
	 */
	private long currentTime;

	private final LayoutInflater inflater;
	final boolean isTablet;
	/**
	 * Static like the sizes below, so one updateLayoutMetrics call changes orientation and widths
	 * for every adapter instance.
	 */
	private static boolean isPortrait;
	/**
	 * This adapter's placeholder for a past last page; setChannel gives it the channel's id.
	 */
	private final LiveSchedule emptySchedule = new LiveSchedule(-1);
	
	private static boolean dimensionsInitialized = false;
	private static int expandedHeight = -1;
	private static int itemHeight = -1;
	private static float pageWidthRatio = -1f;
	private static int itemWidth = -1;
	private static int lastItemWidth = -1;
	private static int listPadding = -1;
	private static int channelWidth = -1;
	
	/**
	 * Reusable page views. The view id set in instantiateItem, 1 or 2, decides which stack a view
	 * returns to.
	 */
	private Stack<View> portraitPool;
	private Stack<View> landscapePool;

	public EPGScheduleAdapter(Context context, LiveChannel live) {

		inflater = LayoutInflater.from(context);
		isTablet = DeviceUtils.isTablet(context);

		// setChannel runs before setSchedules so that an empty-list placeholder gets this
		// channel's id.
		if (live != null) {
			setChannel(live);
			setSchedules(live.programs);
		}
		
		// itemHeight excludes the bottom padding, and expandedHeight is 1.5 times that: 100 px
		// gives 150 px. These values must be set before updateLayoutMetrics reads listPadding,
		// channelWidth and expandedHeight.
		if (!dimensionsInitialized) {
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.height_item_vertical_epg_list);
			itemHeight = itemHeight - context.getResources().getDimensionPixelSize(R.dimen.padding_bottom_item_vertical_epg_list);
			expandedHeight = (int) (itemHeight * 1.5);
			listPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_epg_list);
			channelWidth = context.getResources().getDimensionPixelSize(R.dimen.width_channel_item_epg_list);
			updateLayoutMetrics(context);
			dimensionsInitialized = true;
		}
		
		portraitPool = new Stack<View>();
		landscapePool = new Stack<View>();
	}

	/**
	 * A null channel leaves mode, id and name unchanged.
	 */
	public final void setChannel(LiveChannel live) {
		if (live != null) {
			this.channelMode = live.mode;
			this.channelId = live.id;
			this.channelName = live.name;
			emptySchedule.channelId = live.id;
		}
	}

	public final void setSchedules(List<LiveSchedule> schedules) {

		if (schedules != null && schedules.size() > 0) {

			//filtro programas pasados.
			List<LiveSchedule> scheduleList = new ArrayList<LiveSchedule>(schedules);
			int pos = -1;
			int current = 0;
			for (LiveSchedule s : scheduleList) {
				// Finds the first entry that is a placeholder or is on now or upcoming; null
				// entries are passed over like past programs.
				if (s != null && (LiveSchedule.isEmpty(s) || LiveSchedule.isOnNowOrUpcomingProgram(s))) {
					pos = current;
					break;
				}
				current++;
			}

			// pos is 0 when the first entry already qualifies and -1 when none does, and both keep
			// the whole list. For example, [ended, ended, on now, next] gives pos 2 and keeps [on
			// now, next].
			if (pos <= 0) {
				updateSchedules(scheduleList);
			} else {
				updateSchedules(scheduleList.subList(pos, scheduleList.size()));
			}
		} else {
			// A null or empty list becomes one new placeholder with id -1 for the current channel,
			// separate from the emptySchedule field.
			List<LiveSchedule> scheduleList = new ArrayList<LiveSchedule>();
			LiveSchedule emptySchedule = new LiveSchedule();
			emptySchedule.id = -1;
			emptySchedule.channelId = channelId;
			scheduleList.add(emptySchedule);
			updateSchedules(new ArrayList<LiveSchedule>(scheduleList));
		}

	}

	/**
	 * Tablets use 0.85 of the free width in portrait and 0.65 in landscape; phones use all of it.
	 * Free width is screen width minus list padding and channel column, e.g. (1280 - 40 - 120) *
	 * 0.65 = 728. lastItemWidth then subtracts expandedHeight, e.g. 728 - 150 = 578.
	 */
	public static void updateLayoutMetrics(Context context) {
		isPortrait = DeviceUtils.isPortrait(context);

		if (DeviceUtils.isTablet(context)) {
			if (isPortrait) {
				pageWidthRatio = 0.85f;
			} else {
				pageWidthRatio = 0.65f;
			}
		} else {
			pageWidthRatio = 1f;
		}

		itemWidth = (int) (((DeviceUtils.getScreenWidth(context) - listPadding - channelWidth)) * pageWidthRatio);
		lastItemWidth = itemWidth - expandedHeight;
		
	}
	
	private void updateSchedules(List<LiveSchedule> schedules) {
		// Empty input never clears the pager, and a list that equalsProgramList matches leaves the
		// pages and the on-now cover untouched.
		if (schedules == null || schedules.isEmpty()) {
			return;
		}
		if (this.schedules.isEmpty() || !LiveSchedule.equalsProgramList(this.schedules, schedules)) {
			this.schedules.clear();
			this.schedules.addAll(schedules);
			// The old cover may belong to a page about to be rebuilt; instantiateItem sets it
			// again for the program on now.
			activeCoverLayout = null;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return schedules.size();
	}

	public final LiveSchedule getSchedule(int position) {
		return schedules.get(position);
	}

	/**
	 * Removes the first schedule once it has ended, or refreshes the live cover while it is on now.
	 * 
	 * @param adapterIndex index to adjust when the first schedule is removed.
	 */
	public final int trimExpiredSchedule(int adapterIndex) {

		if (getCount() > 0) {
			final LiveSchedule current = getSchedule(0);

			// Only the first entry is checked, and a placeholder there is never removed. For
			// example, with adapterIndex 3 and an ended first program, that program is removed and
			// 2 is returned, so the caller stays on the same program.
			if (!LiveSchedule.isEmpty(current)) {

				if (LiveSchedule.isOnNowProgram(current)) {
					if (activeCoverLayout != null) {
						activeCoverLayout.updateOnNow(current, channelMode);
					}
				} else if (current.endTime <= GvpConfiguration.getServerTime()) {
					schedules.remove(current);
					adapterIndex--;
					notifyDataSetChanged();
				}
			}
		}

		return adapterIndex;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LiveSchedule epgItem;
		// A position past the list binds a fresh, unset schedule instead of throwing.
		if(position < schedules.size()){
			epgItem = schedules.get(position);
		}else {
			epgItem = new LiveSchedule();
		}
		// Writes the channel id into the stored schedule object itself.
		epgItem.channelId = channelId;
		boolean isLast = isLastPage(position);
		
		ScheduleItemHolder holder;
		View layout;
		// Tablets give the last page its own layout, inflated each time and never pooled. Other
		// pages pop a view from the current orientation's pool, or inflate one when that pool is
		// empty.
		if (isTablet && isLast) {
			
			layout = inflater.inflate(R.layout.item_epg_horizontal_list_last, null, false);
			holder = new ScheduleItemHolder(this, layout, expandedHeight, itemHeight);
			layout.setTag(holder);
		} else if ((isPortrait && portraitPool.isEmpty()) || (!isPortrait && landscapePool.isEmpty())) {
			
			layout = inflater.inflate(R.layout.item_epg_horizontal_list, null, false);
			holder = new ScheduleItemHolder(this, layout, expandedHeight, itemHeight);
			layout.setTag(holder);
			// the id tells destroyItem which pool the view goes back to
			layout.setId(isPortrait ? 1 : 2);
		} else {
			
			layout = isPortrait ? portraitPool.pop() : landscapePool.pop();
			holder = (ScheduleItemHolder) layout.getTag();
		}
		
		holder.itemLayout.invalidate();
		holder.detailsLayout.invalidate();

		// Widths are applied on every bind, because a pooled view may carry widths set before
		// updateLayoutMetrics changed them.
		if (holder.itemLayout.getLayoutParams() != null) {
			holder.itemLayout.getLayoutParams().width = itemWidth;
		}
		if (holder.detailsLayout.getLayoutParams() != null) {
			holder.detailsLayout.getLayoutParams().width = lastItemWidth;
		}

		holder.itemLayout.setBackgroundResource(R.color.background_action_bar);
		holder.detailsLayout.setBackgroundResource(R.color.background_item_epg_list);
		
		// On the last page, a program that ended before the time given to getPositionForTime is
		// shown as the adapter's placeholder.
		boolean isPastProgram = isLast && epgItem.endTime < currentTime;
		if (isPastProgram) {
			epgItem = emptySchedule;
		}
		holder.scheduleId = epgItem.id;
		
		ScheduleClickListener onClickListener = new ScheduleClickListener(this, epgItem);

		holder.detailsLayout.setOnClickListener(onClickListener);
		holder.itemLayout.setOnClickListener(onClickListener);

		// For a program on now on a channel that is neither PVR nor non-subscribed, only the
		// details area takes clicks; otherwise only the item area does.
		if (LiveSchedule.isOnNowProgram(epgItem) && !(channelMode == LiveChannelMode.PVR) && !(channelMode == LiveChannelMode.NON_SUBSCRIBED) ) {
			holder.itemLayout.setClickable(false);
			holder.detailsLayout.setClickable(true);
		} else {
			holder.itemLayout.setClickable(true);
			holder.detailsLayout.setClickable(false);
		}
		
		holder.coverLayout.setCoverView(epgItem, AnalyticsTracker.DEFAULT_SOURCE, AnalyticsTracker.DEFAULT_SOURCE, channelMode, BrowseEvent.BROWSE_EPG_PLAY);
		holder.titleView.setTitleText(epgItem);
		holder.titleView.setContentDescription(String.valueOf(epgItem.id));
		holder.timeView.setEPGTimeText(epgItem, this.isTablet);

		//PVR On Live
		if (epgItem != null && epgItem.getPVRStateType() != null) {

			if (epgItem.getPVRStateType().equals(PVRRecordingStateType.RUNNING) || epgItem.getPVRStateType().equals(PVRRecordingStateType.SCHEDULED)) {
				if (epgItem.pvrSchedule.conflicted) {
					holder.recordingIcon.setImageResource(R.drawable.ic_warning);
				} else {
					holder.recordingIcon.setImageResource(R.drawable.ic_recording);
				}
				holder.recordingIcon.setVisibility(View.VISIBLE);
			} else {
				holder.recordingIcon.setVisibility(View.GONE);
			}
		} else {
			holder.recordingIcon.setVisibility(View.GONE);
		}
		
		if (LiveSchedule.isOnNowProgram(epgItem) && !(channelMode == LiveChannelMode.PVR) && !(channelMode == LiveChannelMode.NON_SUBSCRIBED) ) {
			activeCoverLayout = holder.coverLayout;
		}
		
		container.addView(layout, 0);

		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object == null || container == null) {
			return;
		}
		

		View view = (View) object;
		container.removeView(view);

		// Last-page views never go to a pool. Each pool holds at most 3 views. Views with id 1 go
		// to the portrait pool and id 2 to the landscape pool; a last-page layout keeps its own id
		// and goes to neither.
		if (isLastPage(position)) {
			DeviceUtils.releaseView(view);
		} else {
			
			if (view.getId() == 1) {
				if (portraitPool.size() < 3) {
					portraitPool.push(view);
				}
			} else if (view.getId() == 2) {
				if (landscapePool.size() < 3) {
					landscapePool.push(view);
				}
			}
			DeviceUtils.releaseView(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public float getPageWidth(int position) {
		// Phones and a tablet's last page take the full pager width. Other tablet pages take
		// pageWidthRatio, e.g. 0.65, so part of the next page is also on screen.
		if (!this.isTablet) {
			return 1f;
		} else if (isLastPage(position)) {
			return 1f;
		} else {
			return pageWidthRatio;
		}
	}

	private boolean isLastPage(int position) {
		// Depends on the current list size, so the last page moves when schedules are trimmed or
		// replaced.
		return position == schedules.size()-1;
	}

	public final int getPositionForTime(final long currentTime) {
		this.currentTime = currentTime;
		int count = schedules.size();

		if (count > 0) {
            
            // A time before the first start maps to page 0. A time at or after the end of a last
            // program that is not a placeholder maps to the last page. Otherwise the first program
            // containing the time wins: with programs 10–20 and 20–30, time 25 gives 1.
            if (currentTime <= schedules.get(0).startTime) {
                return 0;
            } else if (!LiveSchedule.isEmpty(schedules.get(count - 1)) && currentTime >= schedules.get(count - 1).endTime) {
                return count - 1;
            } else {
                    
                for (int i = 0; i < count; i++) {
                    LiveSchedule epgSchedule = schedules.get(i);
                    
                    if (!LiveSchedule.isEmpty(epgSchedule)) {
                
                        if (epgSchedule.startTime <= currentTime && currentTime < epgSchedule.endTime) { // Está en el ahora
                            
	                        	return i;
                        }
                        
                    } else {
                        
                        // A placeholder matches a gap: at the front when it is alone or the next
                        // program starts later, at the end once the previous program has ended, or
                        // in the middle between the previous end and the next start.
                        if (i == 0) {
                            if (count == 1 || (count > 1 && schedules.get(1).startTime > currentTime)) {
                                return 0;
                            }
                        } else if (i == count - 1 && currentTime >= schedules.get(i - 1).endTime) {
                            return i;
                        } else if (i + 1 < count && currentTime >= schedules.get(i - 1).endTime && currentTime < schedules.get(i + 1).startTime) {

                            return i;
                        }
                    }
                }
            }
		}

		// Returned for an empty list or for a time that no entry covers.
		return -1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes the pager destroy and recreate every page on notifyDataSetChanged, because the
		// list can be replaced or shifted by trimming.
		return POSITION_NONE;
	}
}
