/*
 * Quartz job whose execute creates a local ActivityStatisticHelper session through its util
 * class's local home and asks it to calculate project activity. A failed create is rethrown
 * wrapped in SfSystemException.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;

import java.io.Serializable;

import javax.ejb.CreateException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ProjectActivityStatisticsJob implements Job, Serializable
{
 
   public void execute(JobExecutionContext jobExecutionContext)
      throws JobExecutionException
   {
      // Instanciate an ActivityStatisticHElper home object and get localHome.
      ActivityStatisticHelperLocal actvityStatisticHelperLocal = null;
      try
      {
         actvityStatisticHelperLocal = ActivityStatisticHelperUtil.localHome().create();
      }
      catch (CreateException e)
      {
         throw new SfSystemException(e);         
      }

      // Reached only when create succeeded, so the helper reference is not null here.
      actvityStatisticHelperLocal.calculateProjectActivity();
   }
}
