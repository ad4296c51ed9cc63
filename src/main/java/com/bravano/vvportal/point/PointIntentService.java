package com.bravano.vvportal.point;

import com.bravano.vvportal.database.model.PointRecord;
import com.bravano.vvportal.logs.LogTool;
import com.bravano.vvportal.network.RequestWorker;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

public class PointIntentService {

    /**
     * Reports one point action of the member to the server, off the main thread.
     */
    public static void handleBPAction(int action, long value) {
        // defer builds the list and calls uabp only on subscription, so both run on the io thread.
        // Failures are only logged.
        Single.defer(() -> RequestWorker.uabp(Collections.singletonList(new PointRecord(action, value))))
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> { }, LogTool::error);
    }
}
