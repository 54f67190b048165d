/*
 * Response envelope typed to RecordItem, with no behavior beyond its parent's.
 */
package com.app.client.sdk.api.service.response;

import com.app.page.model.ResponseEnvelope;
import com.app.client.sdk.api.service.model.RecordItem;

public class RecordResponse extends ResponseEnvelope<RecordItem> {
}
