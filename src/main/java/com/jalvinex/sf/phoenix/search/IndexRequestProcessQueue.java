package com.jalvinex.sf.phoenix.search;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * This class will used as Queue to store the requests to process.
 * Max size of the queue needs to be defined when it is initialized.
 */
public class IndexRequestProcessQueue {
  /**
   * Holds futures in submission order; null until initialize and after destroy.
   */
  static private BlockingQueue<Future<List<IndexingContext>>> smTasks;

  public static void initialize(int queueSize) {
    smTasks = new LinkedBlockingQueue<Future<List<IndexingContext>>>(queueSize);
  }

  public static void destroy() {
    smTasks = null;
  }

  /**
   * Returns the head only once it has finished, so results are handled in submission order even if
   * later tasks finish first. Returns null when empty, not initialized, or the head is still
   * running.
   */
  public synchronized static Future<List<IndexingContext>> popIfFinish() {
    // for the very first time queue is empty
    if ((smTasks != null) && (smTasks.size() > 0) && (smTasks.peek().isDone() || smTasks.peek().isCancelled())) {
      Future<List<IndexingContext>> currentFirstElement = smTasks.poll();
      return currentFirstElement;
    } else {
      return null;
    }
  }

  public static boolean elementsToIndex() {
    // for the very first time queue is empty
    if (smTasks != null) {
      return (smTasks.size() > 0);
    } else
      return false;
  }

  public static void addElementToTheQueue(Future<List<IndexingContext>> task) {
    try {
      // Waits for free space, so a full queue holds back submitters.
      smTasks.offer(task, Long.MAX_VALUE, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      // interrupted while waiting for space; the task is not queued
    }
  }

}
