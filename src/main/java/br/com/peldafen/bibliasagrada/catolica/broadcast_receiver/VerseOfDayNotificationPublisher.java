package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

/**
 * Posts the prebuilt verse-of-the-day notification carried in the intent (see DailyBreadNotificationPublisher).
 */
public class VerseOfDayNotificationPublisher extends DailyBreadNotificationPublisher {
}
