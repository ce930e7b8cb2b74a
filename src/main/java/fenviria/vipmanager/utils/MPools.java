/*
 * Keeps one fixed pool of five worker threads in a static field, created on first request and shut
 * down by destroy.
 */
package fenviria.vipmanager.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 线程池 **/
public class MPools 
{
	/** 线程池 **/
	public static ExecutorService pools = null;
	
	/**
	 * 获取线程池对象
	 */
	public static ExecutorService getPools()
	{
		if(pools == null)
		{
			// Later calls return the same pool instead of creating another.
			pools = Executors.newFixedThreadPool(5);
		}
		return pools;
	}
	
	/**
	 * 销毁
	 */
	public static void destroy()
	{
		pools.shutdown();
	}

}
