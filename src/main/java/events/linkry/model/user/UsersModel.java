/*
 * Wraps the user and meeting server calls so that each returns an Observable that runs on an I/O
 * thread and reports on the main thread. getUser returns the full user with nested lists, while
 * getAttendee returns only the Favorites fields of an attendee.
 */
package events.linkry.model.user;

import events.linkry.model.ServerApi;
import events.linkry.model.global.Favorites;
import events.linkry.model.global.Meeting;
import events.linkry.model.global.ServerResponse;
import io.reactivex.Observable;

import java.util.List;

/**
 * Users and their meetings on the event server.
 */
public final class UsersModel {

    private final ServerApi api = ServerApi.create();

    public Observable<CurrentUser> getUser(String userId) {
        return ServerApi.onMainThread(api.getUser(userId));
    }

    public Observable<Favorites> getAttendee(String userId) {
        return ServerApi.onMainThread(api.getAttendee(userId));
    }

    public Observable<List<Meeting>> getMeetings(String userId) {
        return ServerApi.onMainThread(api.getMeetings(userId));
    }

    public Observable<Meeting> getMeeting(String meetingId) {
        return ServerApi.onMainThread(api.getMeeting(meetingId));
    }

    public Observable<ServerResponse> updateMeeting(Meeting meeting) {
        // The meeting's own _id picks the path, so it must be set. The server answers with a
        // ServerResponse, not with the changed meeting.
        return ServerApi.onMainThread(api.updateMeeting(meeting.get_id(), meeting));
    }

    public Observable<ServerResponse> deleteMeeting(String meetingId) {
        return ServerApi.onMainThread(api.deleteMeeting(meetingId));
    }
}
