package br.com.peldafen.bibliasagrada.catolica.broadcast_receiver;

/**
 * Posts the prebuilt reading-plan notification carried in the intent (see DailyBreadNotificationPublisher).
 */
public class ReadingPlanNotificationPublisher extends DailyBreadNotificationPublisher {
}
