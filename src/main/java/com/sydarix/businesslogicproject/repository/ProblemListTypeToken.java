/*
 * Gson TypeToken subclass that captures ArrayList<SessionInfo>, so ProblemListRequest can get the
 * full generic Type for parsing.
 */
package com.sydarix.businesslogicproject.repository;

import com.google.gson.reflect.TypeToken;
import com.sydarix.businesslogicproject.bean.SessionInfo;

import java.util.ArrayList;

final class ProblemListTypeToken extends TypeToken<ArrayList<SessionInfo>>
{
	/**
	 * Holds the request that created the token; nothing here reads it.
	 */
	final ProblemListRequest owner;

	ProblemListTypeToken(ProblemListRequest problemListRequest)
	{
		owner = problemListRequest;
	}
}
