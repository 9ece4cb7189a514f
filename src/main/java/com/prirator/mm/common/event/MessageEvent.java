/*
 * Empty event type with no data; its class alone identifies the event.
 */
package com.prirator.mm.common.event;

public class MessageEvent {
}
