/*
 * Holds a list of AlarmItem entries with message items and a success flag, each readable and
 * writable; it extends BaseRepositoryStates.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.BaseRepositoryStates;
import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.data.AlarmItem;

import java.util.List;

public final class FetchAlarmListResponseItem extends BaseRepositoryStates {

    private List<AlarmItem> data;
    private List<MessageItem> message;
    /**
     * Boxed Boolean starting at false; setSuccess accepts null, after which getSuccess returns
     * null and unboxing that value throws.
     */
    private Boolean success = false;

    public final List<AlarmItem> getData() {
        return data;
    }

    public final void setData(List<AlarmItem> data) {
        this.data = data;
    }

    public final List<MessageItem> getMessage() {
        return message;
    }

    public final void setMessage(List<MessageItem> message) {
        this.message = message;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }
}
