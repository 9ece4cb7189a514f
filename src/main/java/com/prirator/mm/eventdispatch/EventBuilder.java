/*
 * Registers four core event implementations (HTTP, intent, database and login) under their
 * interfaces, then hands off to initSpecificEvents for additions by the subclass. It runs inside
 * BaseEventBuilder's constructor through initEvent, so every registration here happens before init
 * is called on any event.
 */
package com.prirator.mm.eventdispatch;

import android.app.Application;
import android.util.Log;

import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

public abstract class EventBuilder extends BaseEventBuilder {

    private static final String TAG = "EventBuilder";

	protected EventBuilder(Application application) {
		super(application);
	}

	@Override
	public void initEvent(Application application) {

		// Core events register first, so if a subclass registers the same interface again,
		// registerEvent ignores it and the core event stays.
		registAllEvents(application);
		initSpecificEvents(application);
	}

	private void registAllEvents(Application application) {
	    
	    Log.d(TAG, "registAllEvents");

		// Each implementation gets the Application when it is built, before its init call.
		ImpHttpEvent httpEvent = new ImpHttpEvent(application);
		
		ImpIntentEvent intentEvent = new ImpIntentEvent(application);
		
		ImpDbEvent dbEvent = new ImpDbEvent(application);
		
		ImpLoginEvent loginEvent = new ImpLoginEvent(application);

		// 注册各种事件
		registerEvent(IHttpEvent.class, httpEvent);
		
		registerEvent(IIntentEvent.class, intentEvent);
		
		registerEvent(IDbEvent.class, dbEvent);
		
		registerEvent(ILoginEvent.class, loginEvent);
		
	}

	public abstract void initSpecificEvents(Application application);
}
