/*
 * One place to get RxJava's IO scheduler for blocking work.
 */
package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object AppSchedulers {

    fun io(): Scheduler = Schedulers.io()
}
