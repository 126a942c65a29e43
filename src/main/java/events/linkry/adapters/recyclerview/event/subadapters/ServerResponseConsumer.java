/*
 * RxJava consumer bound to one meeting row holder; each ServerResponse it receives is handed,
 * together with that holder, to the static MeetingsViewHolder.handleResponse, so the row it was
 * created for handles the response.
 */
package events.linkry.adapters.recyclerview.event.subadapters;

import events.linkry.model.global.ServerResponse;

import io.reactivex.functions.Consumer;

final class ServerResponseConsumer implements Consumer<ServerResponse> {

    private final MeetingsAdapter.MeetingsViewHolder holder;

    private ServerResponseConsumer(MeetingsAdapter.MeetingsViewHolder holder) {
        this.holder = holder;
    }

    public static Consumer<ServerResponse> create(MeetingsAdapter.MeetingsViewHolder holder) {
        return new ServerResponseConsumer(holder);
    }

    @Override
    public void accept(ServerResponse response) {
        MeetingsAdapter.MeetingsViewHolder.handleResponse(holder, response);
    }
}
