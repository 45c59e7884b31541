/*
 * Runs a scripted session against a HelpfulService taken from a Spring context loaded from
 * helpful-context.xml. It records three votes, turns user 2's vote on answer-1 into not helpful,
 * and prints counts for two answers. It then removes user 1's vote on answer-1 and prints the
 * counts again.
 */
import com.ralberex.helpful.Helpful;
import com.ralberex.helpful.service.HelpfulService;

import java.util.Arrays;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public class HelpfulExample {
	static void vote(HelpfulService service, long userId, String entityId, boolean helpful) {
		Helpful h = new Helpful();
		h.setUserId(userId);
		h.setEntityId(entityId);
		h.setHelpful(helpful);
		service.addHelpful(h);
	}

	static void printCounts(HelpfulService service) {
		service.getHelpfulCounts(Arrays.asList("answer-1", "answer-2")).forEach((entity, count) -> System.out.println(entity + ": " + count.getHelpful() + " helpful of " + count.getTotal()));
	}

	public static void main(String[] args) {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("helpful-context.xml");
		HelpfulService service = context.getBean(HelpfulService.class);
		vote(service, 1, "answer-1", true);
		vote(service, 1, "answer-2", false);
		vote(service, 2, "answer-1", true);
		// The stored vote is fetched, changed and passed back to editHelpful, so its id and other
		// fields travel with it.
		Helpful changed = service.findHelpful(2L, "answer-1");
		changed.setHelpful(false);
		service.editHelpful(changed);
		System.out.println("user 2 on answer-1: helpful=" + service.findHelpful(2L, "answer-1").getHelpful());
		printCounts(service);
		service.removeHelpful(1L, "answer-1");
		printCounts(service);
		context.close();
	}
}
