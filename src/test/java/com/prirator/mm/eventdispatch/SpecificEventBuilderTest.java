/*
 * Robolectric tests for how event implementations are registered and looked up by interface. The
 * first test checks that the app's SpecificEventBuilder singleton maps each event interface to its
 * implementation and returns the same instance on every call. The second uses an anonymous
 * BaseEventBuilder whose initEvent registers entries and reads them back without calling initEvent
 * itself. It therefore relies on the base constructor running initEvent during construction.
 */
package com.prirator.mm.eventdispatch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.eventdispatch.imp.ImpAppFuncEvent;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpRongCloudEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecificEventBuilderTest {

    @Test
    public void handsOutEveryEventImplementation() {
        // The builder is a singleton for the application instance; its last assert checks that a
        // second getInstance returns the same object.
        SpecificEventBuilder builder = SpecificEventBuilder.getInstance(MmApplication.getInstance());

        assertTrue(builder.getEventByInterface(IHttpEvent.class) instanceof ImpHttpEvent);
        assertTrue(builder.getEventByInterface(IIntentEvent.class) instanceof ImpIntentEvent);
        assertTrue(builder.getEventByInterface(IDbEvent.class) instanceof ImpDbEvent);
        assertTrue(builder.getEventByInterface(ILoginEvent.class) instanceof ImpLoginEvent);
        assertTrue(builder.getEventByInterface(ILogicEvent.class) instanceof ImpLogicEvent);
        assertTrue(builder.getEventByInterface(IRongCloudEvent.class) instanceof ImpRongCloudEvent);
        assertTrue(builder.getEventByInterface(IAppFuncEvent.class) instanceof ImpAppFuncEvent);
        assertSame(builder, SpecificEventBuilder.getInstance(MmApplication.getInstance()));
    }

    @Test
    public void anEventIsRegisteredOnlyUnderAnInterfaceItImplementsAndTheFirstWins() {
        final ImpDbEvent first = new ImpDbEvent(MmApplication.getInstance());
        BaseEventBuilder builder = new BaseEventBuilder(MmApplication.getInstance()) {
            @Override
            public void initEvent(Application application) {
                // ImpDbEvent does not implement IHttpEvent, so this registration must be rejected
                // and the lookup below must return null.
                registerEvent(IHttpEvent.class, new ImpDbEvent(application));
                registerEvent(IDbEvent.class, first);
                // A second registration under IDbEvent must not replace the first, so the lookup
                // returns the instance named first.
                registerEvent(IDbEvent.class, new ImpDbEvent(application));
            }
        };

        assertNull(builder.getEventByInterface(IHttpEvent.class));
        assertSame(first, builder.getEventByInterface(IDbEvent.class));
    }
}
