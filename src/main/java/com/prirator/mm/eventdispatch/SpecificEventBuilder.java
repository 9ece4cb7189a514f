/*
 * Lazy singleton that completes the event registry with logic, RongCloud and app-function events.
 * Building it runs the whole chain: core events, then these specific events, then init on every
 * registered event.
 */
package com.prirator.mm.eventdispatch;

import android.app.Application;
import android.util.Log;

import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.eventdispatch.imp.ImpAppFuncEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpRongCloudEvent;

public class SpecificEventBuilder extends EventBuilder {
    
    private static final String TAG = "SpecificEventBuilder";
    
    /**
     * Holds the only instance, created on the first getInstance call.
     */
    private static SpecificEventBuilder eInstance;
    
    private SpecificEventBuilder(Application application) {
        super(application);
    }
    
    public static SpecificEventBuilder getInstance(Application application) {
        // Later calls ignore their application argument and return the first instance.
        if(eInstance == null) {
            eInstance = new SpecificEventBuilder(application);
        }
        return eInstance;
    }
    
    @Override
    public void initSpecificEvents(Application application) {
        
       registAllSpecificEvents(application);
       
    }

    private void registAllSpecificEvents(Application application) {
        
        Log.d(TAG, "registAllSpecificEvents");
        
        ImpLogicEvent logicEvent = new ImpLogicEvent(application);
        
        // Unlike the others, the RongCloud event takes no Application when it is built. It
        // receives one later through init if its registration succeeds.
        ImpRongCloudEvent rongEvent = new ImpRongCloudEvent();
        
        ImpAppFuncEvent appEvent = new ImpAppFuncEvent(application);

        registerEvent(ILogicEvent.class, logicEvent);
        
        registerEvent(IRongCloudEvent.class, rongEvent);
        
        registerEvent(IAppFuncEvent.class, appEvent);

    }
    
    


}
