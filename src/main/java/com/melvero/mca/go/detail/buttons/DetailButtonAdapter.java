package com.melvero.mca.go.detail.buttons;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.detail.buttons.listeners.ButtonActions;
import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;
import com.melvero.mca.go.detail.buttons.listeners.ServiceStateListener;
import com.melvero.mca.go.detail.recording.RecButtonState;
import com.melvero.mca.go.detail.service.advancedtv.AdvancedTvService;
import com.melvero.mca.gvpclient.managers.PvrManager;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * Adaptador que permite gestionar los botones mostrados en la pantalla de detalle
 */
public class DetailButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Acciones asociadas a los botones
	final ButtonActions actions;
	// Listener para avisar de si el canal se reproduce en un dispositivo de cast
	private final ServiceStateListener liveState;
	private ButtonCountListener listener;

	private final int buttonMargin;
	// Fija si los márgenes se han de aplicar o no
	private final boolean marginsEnabled;
	
	private final Context context;
	private final LayoutInflater inflater;
	
	// Lista de botones a mostrar
	private List<ButtonType> buttonTypes;
	// Estado REC asociado al botón REC
	private RecButtonState recState;
	
	// Suscripciones
	private ButtonLayout subscriptionButton;
	private List<ItaasSubscription> subscriptions;
	
	// Botón REC asociado al contenido
	public ButtonLayout recButton;
	
	// The list showing the buttons; its layout manager gives a button's width
	private RecyclerView recyclerView;
	
	/**
	 * Constructor de la clase
	 * 
	 * @param context Contexto asociado
	 * @param actions Acciones a asociar
	 * @param liveState Listener del estado de reproducción en cast
	 */
	public DetailButtonAdapter(Context context, ButtonActions actions, ServiceStateListener liveState) {
		// Only the application context is kept, for getString and PvrManager; the inflater below
		// uses the given context.
		this.context = context.getApplicationContext();
		this.actions = actions;
		this.liveState = liveState;
		
		inflater = LayoutInflater.from(context);
		// Pixel offset of the dimension, truncated to a whole pixel. Used as the top and right
		// margin of every button.
		buttonMargin = context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
		// Margins are applied only in the flex layout, because applyButtonMargins casts to
		// FlexboxLayoutManager.LayoutParams.
		marginsEnabled = DeviceUtils.isFlexLayout(context);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// View type 1 is returned by getItemViewType only for SUBSCRIPTION, so both methods must
		// agree on this value.
		if (viewType == 1) {
			// Botón de suscripción
			View view = inflater.inflate(R.layout.item_detail_subscription_button, null, false);
			return new SubscriptionViewHolder(this, view);
		}
		
		// Creamos la vista a partir del layout asociado al botón
		View view = inflater.inflate(R.layout.item_detail_button, null, false);
		return new ButtonViewHolder(this, view);
	}
	
	@Override
	public int getItemViewType(int position) {
		ButtonType buttonType = buttonTypes.get(position);
		
		if (buttonType == ButtonType.SUBSCRIPTION) {
			// Evitamos que se reutilice el layout para un botón de suscripción
			return 1;
		}
		
		return 0;
	}
	
	@Override 
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		if (holder instanceof ButtonViewHolder) {
			bindButton((ButtonViewHolder) holder, position);
		} else if (holder instanceof SubscriptionViewHolder) {
			bindButton((SubscriptionViewHolder) holder, position);
		}
	}
	
	/**
	 * Text, listener, primary flag, enabled state and margins are set again on every bind, because
	 * holders are reused across positions.
	 */
	private void bindButton(ButtonViewHolder holder, int position) {
		ButtonType buttonType = buttonTypes.get(position);
		
		switch (buttonType) {
		// Botón share
		case SHARE:
			holder.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
			holder.buttonLayout.setOnClickListener(new ShareClickListener(this));
			break;
		// Botón reiniciar emisión
		case RESTART:
			holder.buttonLayout.setText(R.string.restart);
			holder.buttonLayout.setOnClickListener(new RestartClickListener(this));
			break;
		// Botón REC para emisiones
		case REC:
			// No text is set here: updateRecButton takes it from recState, which isRecordable set
			// before REC could be added to the list.
			holder.buttonLayout.setOnClickListener(new RecClickListener(this));
			
			// Almacenamos la referencia del botón para actualizar posteriormente
			// su estado
			recButton = holder.buttonLayout;
			updateRecButton(recState);
			
			break;
		// Botón de reproducción en un canal
		case PLAY_CHANNEL:
			holder.buttonLayout.setTextAndImageResource(R.string.play_channel, R.drawable.ic_detail_play);
			holder.buttonLayout.setOnClickListener(new PlayChannelClickListener(this));

			break;
		// Botón de reproducción en directo
		case PLAY_LIVE:
			holder.buttonLayout.setTextAndImageResource(R.string.play_live, R.drawable.ic_detail_play);
			holder.buttonLayout.setOnClickListener(new PlayLiveClickListener(this));

			break;

		// Botón de suscripción
		case SUBSCRIPTION:
			// Almacenamos este botón para actualizar posteriormente su texto
			// asociado
			subscriptionButton = holder.buttonLayout;
			updateSubscriptionButton();

			// Evento para controlar el click de la suscripción
			subscriptionButton.setOnClickListener(new SubscriptionClickListener(this));
			break;
		default:
			break;
		}
		
		// A reused holder gets back the width its list gives a button, not one updateRecButton
		// fixed for an earlier REC text.
		if (holder.buttonLayout.getLayoutParams() != null) {
			holder.buttonLayout.getLayoutParams().width = recyclerView.getLayoutManager().generateDefaultLayoutParams().width;
		}
		
		// Only the first position can be primary, and every other bind resets the flag, so a
		// reused holder does not stay primary.
		if (position == 0 && ButtonType.canBePrimary(buttonType)) {
			// El primer botón, si lo admite, se marca como principal
			holder.buttonLayout.setPrimaryButton(true);
		} else {
			holder.buttonLayout.setPrimaryButton(false);
		}

		holder.buttonLayout.setEnabled(true);
		
		applyButtonMargins(holder.buttonLayout);
	}

	/**
	 * One subscription shows its title in the text, several show the generic text, and a null or
	 * empty list hides the button.
	 */
	private void updateSubscriptionButton() {
		if (subscriptions != null && !subscriptions.isEmpty()) {
			if (subscriptions.size() == 1) {
				String suscripcion = subscriptions.get(0).title;
				String subscribe = context.getString(R.string.subscribe_to, suscripcion);
				subscriptionButton.setTextAndImageResource(subscribe, 0);
			} else {
				subscriptionButton.setTextAndImageResource(R.string.subscribe, 0);
			}
		} else {
			subscriptionButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		// Zero until updateButtons has built the first list.
		return buttonTypes != null ? buttonTypes.size() : 0;
	}

	
	/**
	 * Actualiza los botones mostrados en la pantalla de detalle.
	 * 
	 * @param schedule Programación a la que pertenece el contenido
	 * @param channel Canal asociado al contenido
	 * @param subList Lista de suscripciones a mostrar
	 * @param listener Listener para notificar el número de botones
	 */
	public final void updateButtons(LiveSchedule schedule, LiveChannel channel, List<ItaasSubscription> subList, ButtonCountListener listener) {
		// channel must not be null, because channel.mode is read before any null check.
		this.listener = listener;
		
		buttonTypes = new ArrayList<ButtonType>();
		// Cleared so updateRecButton does nothing until a REC button is bound again for the new
		// list.
		recButton = null;
		
		switch (channel.mode) {
			case PVR: 
				buttonTypes = new ArrayList<ButtonType>();
				
				// El botón REC es soportado por el contenido PVR
				if (isRecordable(schedule)) {
					buttonTypes.add(ButtonType.REC);
				}
				
				buttonTypes.add(ButtonType.SHARE);
				
				break;
			case NON_SUBSCRIBED:
				buttonTypes = new ArrayList<ButtonType>();
				
				if (subList != null && !subList.isEmpty()) {
					buttonTypes.add(ButtonType.SUBSCRIPTION);
					subscriptions = subList;
				}
				
				buttonTypes.add(ButtonType.SHARE);
				
				break;
			default:
				final boolean recordable = isRecordable(schedule);
				
				// Controlamos el estado de emisión en curso
				switch (LiveSchedule.getAiringState(schedule)) {
					case ON_NOW:
						// Emisión en curso
						final CastManager castManager = CastManager.getInstance();
						
						// CASO: Se está reproduciendo en un dispositivo de cast
						if ((castManager != null && castManager.isConnected())) {
							setLiveButtons(schedule, recordable, false);
						} else if (isSubscribed(channel, schedule)) {
							// CASO: El canal está suscrito
							
							if (channel == null) {
								setLiveButtons(schedule, recordable, false);
							} else if (!channel.isStartOver) {
								// CASO: El canal no está suscrito a StartOver
								
								// CASO: El canal dispone de servicios CDN avanzados
								if (channel.isAdvancedCDNServices) {
									AppConfig appConfig = AppConfig.getInstance();
									
									// Solo se consulta el servicio si hay buffer CDN configurado
									if (appConfig.getBufferCdn() > 0) {
										// Realizamos la consulta al servicio AdvancedTV para determinar
										// si se muestra el botón Restart o no
										AdvancedTvService.checkServiceEnabled(context, ServiceTypeName.ADVANCED_TV,
												new OnNowServiceCallback(this, schedule, recordable));
									} else {
										setLiveButtons(schedule, recordable, false);
									}
								} else {
									setLiveButtons(schedule, recordable, false);
								}
							} else {
								// El canal admite StartOver: consultamos el servicio AdvancedTV
								AdvancedTvService.checkServiceEnabled(context, ServiceTypeName.ADVANCED_TV,
										new OnNowServiceCallback(this, schedule, recordable));
							}
						} else {
							// Caso: El canal no está suscrito
							setLiveButtons(schedule, recordable, false);
						}
						
						break;
					case UPCOMING:
					// Emisión próxima
						buttonTypes = new ArrayList<ButtonType>();
						
						final CastManager castManager1 = CastManager.getInstance();

						// PLAY_CHANNEL is left out when the cast device is already playing this
						// channel, and the listener is told which case applies.
						if ((castManager1 == null || !castManager1.isPlaying(schedule.channelId, MediaType.UNKNOWN))) {
							buttonTypes.add(ButtonType.PLAY_CHANNEL);
							liveState.onCastPlayingChanged(false);
						} else {
							liveState.onCastPlayingChanged(true);
						}
	
						if (recordable) {
							buttonTypes.add(ButtonType.REC);
						}
						
						buttonTypes.add(ButtonType.SHARE);
						break;
					case JUST_AIRED:
						// Emisión finalizada
						buttonTypes = new ArrayList<ButtonType>();
						buttonTypes.add(ButtonType.SHARE);

						break;
					default:
						buttonTypes = new ArrayList<ButtonType>();
						break;
				}
				
				break;
		}
		
		// In the paths that query AdvancedTV, the list is whatever the callback has set so far. If
		// it has not run yet, it is the empty list from the start of this method, and the count
		// reported is 0.
		notifyDataSetChanged();
		this.listener.onDisplayableButtons(buttonTypes.size());
	}
	
	/**
	 * Determina si un contenido (una emisión) es susceptible de grabación
	 * 
	 * @param schedule Programación asociada al contenido a determinar
	 * @return true, se puede grabar; false, no se puede grabar
	 */
	private boolean isRecordable(LiveSchedule schedule) {
		// Side effect: recState is set only for recordable states (NO_STATE to REC; RUNNING,
		// SCHEDULED and TEMPORARY_ON to CANCEL). Other states leave it unchanged and return false.
		boolean isRec = false;
		boolean isActive = PvrManager.getInstance(context).isRecordingAvailable(schedule);
		if (isActive) {
			PVRRecordingStateType pvrStateType = schedule.getPVRStateType();
			switch (pvrStateType) {
				case NO_STATE:
					// Activado + REC
					recState = RecButtonState.REC;
					isRec = true;
					break;
				case RUNNING:
				case SCHEDULED:
				case TEMPORARY_ON:
					// Activado - REC
					recState = RecButtonState.CANCEL;
					isRec = true;
					break;
				default: break;
			}
		}
		
		return isRec;
	}
	
	/**
	 * Actualiza el texto del botón REC en función del estado pasado como parámetro.
	 * 
	 * @param recButtonState 	Estado del botón REC
	 */
	public final void updateRecButton(RecButtonState recButtonState) {
		if (recButton == null) {
			return;
		}
		
		// The current measured width is fixed in the layout params, so changing the text does not
		// resize the button.
		final int buttonWidth = recButton.getMeasuredWidth() ;
		
		if (buttonWidth >= 0 && recButton.getLayoutParams() != null) {
			recButton.getLayoutParams().width = buttonWidth;
		}		
		recButton.reset();
		
		// recButtonState must not be null: a switch on a null enum throws NullPointerException.
		switch(recButtonState) {
			case REC:
				recButton.setText(R.string.detail_button_rec);
				break;
			case PENDING_REC:
				recButton.setText(R.string.detail_button_rec_pending);
				break;
			case CANCEL:
				recButton.setText(R.string.detail_button_cancel);
				break;
			case PENDING_CANCEL:
				recButton.setText(R.string.detail_button_cancel_pending);
				break;
			default: break;	
		}

		recButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Crea los botones con configuración asociada cuando un canal se está
	 * emitiendo en curso.
	 * 
	 * @param schedule 	Programación asociada al contenido
	 * @param isRec 	Si el canal es susceptible de grabación
	 * @param isRestart Si el canal es susceptible de reinicio
	 */
	final void setLiveButtons(LiveSchedule schedule, boolean isRec, boolean isRestart) {
		// Replaces the list but does not notify the adapter. Order is PLAY_LIVE, RESTART, REC,
		// SHARE, so PLAY_LIVE is the first candidate for primary.
		buttonTypes = new ArrayList<ButtonType>();
		
		final CastManager castManager = CastManager.getInstance();
		
		if (castManager == null || !castManager.isPlaying(schedule.channelId, MediaType.UNKNOWN)) {
			buttonTypes.add(ButtonType.PLAY_LIVE);
			liveState.onCastPlayingChanged(false);
		} else {
			liveState.onCastPlayingChanged(true);
		}

		// Restart is never offered while connected to a cast device, even if the service enables
		// it.
		if (isRestart && (castManager == null || !castManager.isConnected())) {
			buttonTypes.add(ButtonType.RESTART);
		}
		
		if (isRec) {
			buttonTypes.add(ButtonType.REC);
		}
		
		buttonTypes.add(ButtonType.SHARE);
	}

	/**
	 * Aplica márgenes al botón.
	 * 
	 * @param view 	Vista asociada
	 */
	private void applyButtonMargins(View view) {		
		if (marginsEnabled) {
			// Only valid when marginsEnabled, since the cast assumes the flexbox layout manager.
			FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
			
			if (layoutParams == null) {
				layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			layoutParams.topMargin = buttonMargin;
			layoutParams.rightMargin = buttonMargin;
			view.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * True only with non-null channel and schedule, a SUBSCRIBED channel, and a non-empty schedule
	 * that is on air now.
	 */
	static boolean isSubscribed(LiveChannel channel, LiveSchedule schedule) {
		// CASO: El canal está suscrito
		return channel != null 
				&& schedule != null 
				&& channel.mode == LiveChannel.LiveChannelMode.SUBSCRIBED 
				&& !LiveSchedule.isEmpty(schedule)
				&& LiveSchedule.isOnNowProgram(schedule);
	}

}
