package app.tasks

/** One task scheduled on a TaskQueue. */
class TaskInfo(val name: String = "")
