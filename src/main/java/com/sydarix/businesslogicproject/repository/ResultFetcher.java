/*
 * Contract for turning a raw result string into an UpdateApplicationInfo; implementations may
 * throw when the result cannot be used.
 */
package com.sydarix.businesslogicproject.repository;

import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;

public interface ResultFetcher
{
	
	UpdateApplicationInfo fetch(String result) throws Exception;
}
