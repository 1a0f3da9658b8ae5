/*
 * Scores one free cell by how many threats of each kind pass through it, so that MoveSearch can
 * sort and compare cells. compareTo puts stronger cells first. Equality looks only at the cell, so
 * two candidates built in different lists for the same cell match.
 */
package com.rennotec.backgammon.search;

import com.rennotec.backgammon.BoardPoint;

final class Candidate implements Comparable {

  Candidate(MoveSearch enclosing, BoardPoint cell) {
    this.owner = enclosing;
    this.priority = 0;
    this.openThrees = 0;
    this.fours = 0;
    this.blockedThrees = 0;
    this.twos = 0;
    this.cell = cell;
  }

  final MoveSearch owner;

  int priority;

  int openThrees;

  int fours;

  int blockedThrees;

  int twos;

  BoardPoint cell;

  // Orders stronger candidates first
  @Override
  public final int compareTo(Object o) {
    Candidate other = (Candidate) o;
    if (this.priority > other.priority) {
      return -1;
    }
    if (this.priority < other.priority) {
      return 1;
    }

    if (this.fours > other.fours) {
      return -1;
    }
    if (this.fours < other.fours) {
      return 1;
    }
    if (this.openThrees > other.openThrees) {
      return -1;
    }
    if (this.openThrees < other.openThrees) {
      return 1;
    }
    if (this.twos > other.twos) {
      return -1;
    }
    if (this.twos < other.twos) {
      return 1;
    }
    if (this.blockedThrees > other.blockedThrees) {
      return -1;
    }
    if (this.blockedThrees < other.blockedThrees) {
      return 1;
    }
    return 0;
  }

  @Override
  public final boolean equals(Object obj) {
    Candidate other = (Candidate) obj;
    if (null == this.cell) {
      return null == other.cell;
    }
    return this.cell.equals(other.cell);
  }

  @Override
  public final int hashCode() {
    return 31 + ((null == this.cell) ? 0 : this.cell.hashCode());
  }
}
