package app.backend

import app.tasks.TaskInfo
import app.tasks.TaskQueue

/** Runs the tasks of task queues: started once, shut down once, and given each task to run. */
interface TaskBackend {
    fun start()
    fun shutdown()
    fun schedule(queue: TaskQueue, task: TaskInfo)
}
