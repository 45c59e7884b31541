/*
 * Checks HelpfulService against an in-memory MongoDB server started once per class. The stored
 * Helpful documents are emptied before each test, so votes never carry over between tests. Each
 * test records votes through vote, which asserts that addHelpful reports success, and then checks
 * lookups, counts or removals.
 */
package com.ralberex.helpful;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.ralberex.helpful.service.HelpfulService;

import java.util.HashSet;
import java.util.Map;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

public class HelpfulServiceTest {
	private static ClassPathXmlApplicationContext context;
	private static HelpfulService service;

	@BeforeClass
	public static void start() {
		// bind() takes a free port, and its number goes into mongo.port before the context is
		// created, so the property is set when the context starts.
		System.setProperty("mongo.port", String.valueOf(new MongoServer(new MemoryBackend()).bind().getPort()));
		context = new ClassPathXmlApplicationContext("helpful-context.xml");
		service = context.getBean(HelpfulService.class);
	}

	@Before
	public void clear() {
		// An empty Query matches every document, so this deletes all Helpful records.
		context.getBean(MongoTemplate.class).remove(new Query(), Helpful.class);
	}

	private static void vote(long userId, String entityId, boolean helpful) {
		Helpful h = new Helpful();
		h.setUserId(userId);
		h.setEntityId(entityId);
		h.setHelpful(helpful);
		assertTrue(service.addHelpful(h));
	}

	@Test
	public void secondVoteReplacesFirst() {
		vote(1, "a", true);
		Helpful h = service.findHelpful(1L, "a");
		h.setHelpful(false);
		assertTrue(service.editHelpful(h));
		assertFalse(service.findHelpful(1L, "a").getHelpful());
		// Editing replaces the existing vote rather than adding one, so entity a still has one
		// vote.
		assertEquals(1, service.getCountByEntity("a").getTotal());
	}

	@Test
	public void findsOneVote() {
		vote(1, "a", true);
		Helpful h = service.findHelpful(1L, "a");
		assertNotNull(h.getDate());
		assertEquals("a", service.findHelpful(h.getId()).getEntityId());
		assertNull(service.findHelpful(2L, "a"));
	}

	@Test
	public void findsVotesOfUserAndOfEntity() {
		vote(1, "a", true);
		vote(1, "b", false);
		vote(2, "a", true);
		vote(3, "a", true);
		// Only entities this user voted on come back as keys, so c is absent.
		assertEquals(new HashSet<>(asList("a", "b")), service.findHelpful(1L, asList("a", "b", "c")).keySet());
		assertEquals(2, service.findHelpful(asList(1L, 2L), "a").size());
	}

	@Test
	public void countsVotes() {
		vote(1, "a", true);
		vote(1, "b", false);
		vote(2, "a", false);
		HelpfulCount user = service.getCountByUser(1L);
		assertEquals(2, user.getTotal());
		assertEquals(1, user.getHelpful());
		HelpfulCount entity = service.getCountByEntity("a");
		assertEquals(2, entity.getTotal());
		assertEquals(1, entity.getHelpful());
		Map<String, HelpfulCount> counts = service.getHelpfulCounts(asList("b", "z"));
		assertEquals(1, counts.get("b").getTotal());
		// An entity with no votes still gets an entry, with both counts zero.
		assertEquals(0, counts.get("z").getTotal() + counts.get("z").getHelpful());
	}

	@Test
	public void removesOnlyTheVoteNamed() {
		vote(1, "a", true);
		vote(2, "a", true);
		vote(3, "a", true);
		// One vote is removed by id and another by user and entity, which leaves user 3's vote and
		// a total of 1.
		service.removeHelpful(service.findHelpful(1L, "a").getId());
		service.removeHelpful(2L, "a");
		assertNull(service.findHelpful(1L, "a"));
		assertNull(service.findHelpful(2L, "a"));
		assertEquals(1, service.getCountByEntity("a").getTotal());
	}
}
